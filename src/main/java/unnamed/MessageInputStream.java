/*
 * Exposes a serialized message as an InputStream. The message is kept whole until it is read. A
 * bulk read large enough for the whole message encodes it straight into the caller's array. A
 * smaller read, or any single-byte read, first turns the message into a byte array stream that
 * serves all later reads. After that, message is null and partial holds the remaining bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Logger;

public final class MessageInputStream extends InputStream implements SizedStream {
    public MessageResult message;
    public final ProtoParser schema;
    public ByteArrayInputStream partial;

    /**
     * Before any read this reports the full serialized size, and afterwards the bytes left in the
     * buffered copy.
     */
    public final int available() {
        MessageResult msg = this.message;
        if (msg != null) {
            return msg.getSerializedSize();
        }
        ByteArrayInputStream byteArrayInputStream = this.partial;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.available();
        }
        return 0;
    }

    public final int read(byte[] bArr, int i, int i2) {
        MessageResult msg = this.message;
        if (msg != null) {
            int size = msg.getSerializedSize();
            // An empty message is dropped and read ends at once with -1.
            if (size == 0) {
                this.message = null;
                this.partial = null;
                return -1;
            } else if (i2 >= size) {
                Logger logger = CodedOutput.logger;
                ArrayEncoder encoder = new ArrayEncoder(bArr, i, size);
                this.message.writeTo(encoder);
                // The direct write counts only if the encoder filled exactly size bytes; otherwise
                // an error is logged and 0 is returned with the message kept.
                if (encoder.spaceLeft() == 0) {
                    this.message = null;
                    this.partial = null;
                    return size;
                }
                Logger2.error("Did not write as much data as expected.");
                return 0;
            } else {
                // When the space is smaller than the message, for example i2 4 with size 10, the
                // bytes are buffered so this read returns 4 and later reads continue from byte 4.
                this.partial = new ByteArrayInputStream(this.message.toByteArray());
                this.message = null;
            }
        }
        ByteArrayInputStream byteArrayInputStream = this.partial;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read(bArr, i, i2);
        }
        return -1;
    }

    public final int read() {
        // Single-byte reads always switch to the buffered copy first.
        if (this.message != null) {
            this.partial = new ByteArrayInputStream(this.message.toByteArray());
            this.message = null;
        }
        ByteArrayInputStream byteArrayInputStream = this.partial;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read();
        }
        return -1;
    }

    public MessageInputStream(MessageResult message, ProtoParser parser) {
        this.message = message;
        this.schema = parser;
    }
}
