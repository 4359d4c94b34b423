/*
 * A singleton Firebase ObjectEncoder created once as INSTANCE, whose static initializer builds a
 * "clientMetrics" field descriptor.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClientMetricsEncoder2 implements ObjectEncoder {
    public static final ClientMetricsEncoder2 INSTANCE = new ClientMetricsEncoder2();

    static {
        FieldDescriptor.of("clientMetrics");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Both branches end in an exception: a null value goes through the context cast and then
        // throw null, which raises NullPointerException, and a non-null value raises
        // ClassCastException.
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
