/*
 * Writes a LogSourceEntry to a Firebase ObjectEncoderContext as exactly two fields: the log source
 * under tag 1 and the dropped events under tag 2.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encodes a log source together with its dropped log events. */
public final class LogEventEncoder implements ObjectEncoder<LogSourceEntry> {

    /**
     * The encoder keeps no per-call state, so this single shared instance can serve every encode
     * call.
     */
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    /**
     * Each descriptor is built once with its numeric tag attached through Strings.withTag, and
     * encode adds the fields in tag order.
     */
    public static final FieldDescriptor logSourceDescriptor = Strings.withTag(1, FieldDescriptor.builder("logSource"));
    public static final FieldDescriptor logEventDroppedDescriptor = Strings.withTag(2, FieldDescriptor.builder("logEventDropped"));

    @Override
    public void encode(LogSourceEntry value, ObjectEncoderContext ctx) throws IOException {
        ctx.add(logSourceDescriptor, value.logSource);
        ctx.add(logEventDroppedDescriptor, value.logEventDropped);
    }
}
