/*
 * Serializes a ClientMetrics object by passing its four fields, in a fixed order, to an
 * ObjectEncoderContext. Each field is keyed by a static descriptor that pairs the field name with
 * a number from 1 to 4. One shared INSTANCE holds no state of its own.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** ObjectEncoder for {@link ClientMetrics}. */
public final class ClientMetricsEncoder implements ObjectEncoder {
  public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
  /**
   * Each descriptor pairs a field name with the number given to FieldDescriptorFactory.field; the
   * four numbers 1 to 4 run in the same order as the add calls in encode.
   */
  public static final FieldDescriptor windowDescriptor =
      FieldDescriptorFactory.field(1, FieldDescriptor.builder("window"));
  public static final FieldDescriptor logSourceMetricsDescriptor =
      FieldDescriptorFactory.field(2, FieldDescriptor.builder("logSourceMetrics"));
  public static final FieldDescriptor globalMetricsDescriptor =
      FieldDescriptorFactory.field(3, FieldDescriptor.builder("globalMetrics"));
  public static final FieldDescriptor appNamespaceDescriptor =
      FieldDescriptorFactory.field(4, FieldDescriptor.builder("appNamespace"));

  @Override
  public void encode(Object value, Object context) throws IOException {
    // Both casts throw ClassCastException if the caller passes any other types, before anything is
    // written.
    ClientMetrics clientMetrics = (ClientMetrics) value;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
    objectEncoderContext.add(windowDescriptor, clientMetrics.window);
    objectEncoderContext.add(logSourceMetricsDescriptor, clientMetrics.logSourceMetrics);
    objectEncoderContext.add(globalMetricsDescriptor, clientMetrics.globalMetrics);
    objectEncoderContext.add(appNamespaceDescriptor, clientMetrics.appNamespace);
  }
}
