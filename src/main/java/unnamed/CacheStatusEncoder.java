/*
 * Serializes a CacheStatus through the Firebase encoders API by writing its two size fields, one
 * per descriptor. The shared INSTANCE holds no per-call state, so one encoder can serve every
 * call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class CacheStatusEncoder implements ObjectEncoder {

    public static final CacheStatusEncoder INSTANCE = new CacheStatusEncoder();
    /**
     * Both descriptors are built once and reused by every encode call, and each pairs a field name
     * with the number given to FieldDescriptorFactory.withTag.
     */
    public static final FieldDescriptor currentCacheSizeBytesDescriptor = FieldDescriptorFactory.withTag(1, FieldDescriptor.builder("currentCacheSizeBytes"));
    public static final FieldDescriptor maxCacheSizeBytesDescriptor = FieldDescriptorFactory.withTag(2, FieldDescriptor.builder("maxCacheSizeBytes"));

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a CacheStatus and the second an ObjectEncoderContext, or a
        // ClassCastException is thrown before anything is written.
        CacheStatus cacheStatus = (CacheStatus) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // The current size is added before the maximum.
        objectEncoderContext.add(currentCacheSizeBytesDescriptor, cacheStatus.currentCacheSizeBytes);
        objectEncoderContext.add(maxCacheSizeBytesDescriptor, cacheStatus.maxCacheSizeBytes);
    }
}
