/*
 * Abstract, closeable byte source whose storage comes from subclasses; the base adds a bounds
 * check, a CompositeSource type test, and defaults that reject makeWritable and do nothing on
 * discardReadBytes or close.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class BufferSource implements Closeable {
    public abstract int getCapacity();

    public abstract int readableBytes();

    public abstract void readInto(ByteBuffer data);

    public void makeWritable() {
        throw new UnsupportedOperationException();
    }

    public abstract BufferSource slice(int length);

    public abstract void getBytes(int offset, byte[] dest, int count);

    public abstract void setReadIndex(int index);

    public abstract void writeTo(OutputStream out, int length) throws IOException;

    public void discardReadBytes() {
    }

    @Override
    public void close() {
    }

    public final void ensureReadable(int length) {
        // Equal counts pass; with 3 readable bytes, a length of 4 throws
        // IndexOutOfBoundsException.
        if (readableBytes() < length) {
            throw new IndexOutOfBoundsException();
        }
    }

    public boolean isComposite() {
        return this instanceof CompositeSource;
    }
}
