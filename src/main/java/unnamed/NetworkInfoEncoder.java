/*
 * Firebase ObjectEncoder that writes a connection's network type and mobile subtype as two named
 * fields.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    /**
     * One shared stateless instance; the field descriptors are likewise built once.
     */
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldDescriptor NETWORK_TYPE_DESCRIPTOR =
            FieldDescriptor.of("networkType");
    public static final FieldDescriptor MOBILE_SUBTYPE_DESCRIPTOR =
            FieldDescriptor.of("mobileSubtype");

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // The value is cast again to SimpleConnectionInfo below, so any other ConnectionInfo type
        // throws ClassCastException.
        ConnectionInfo info = (ConnectionInfo) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        objectEncoderContext.add(NETWORK_TYPE_DESCRIPTOR, ((SimpleConnectionInfo) info).networkType);
        objectEncoderContext.add(MOBILE_SUBTYPE_DESCRIPTOR, ((SimpleConnectionInfo) info).mobileSubtype);
    }
}
