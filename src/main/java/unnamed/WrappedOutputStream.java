/*
 * OutputStream adapter whose mode picks the target: 0 an okio Buffer, 1 a ByteSink, 2 a
 * FileOutputStream, and the one-argument constructor always chooses 2. Writes, flush and close
 * dispatch on mode. In mode 1 a single byte is turned into a one-byte array and routed through the
 * array write.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;

public final class WrappedOutputStream extends OutputStream {
    public final Object target;
    public final int mode;

    public WrappedOutputStream(FileOutputStream fileOutputStream) {
        this.mode = 2;
        this.target = fileOutputStream;
    }

    private final void resetState() {
    }

    private final void clearState() {
    }

    private final void releaseState() {
    }

    @Override
    public void close() throws IOException {
        // Modes 0 and 2 leave their target open; other modes fall back to OutputStream.close.
        switch (this.mode) {
            case 0:
            case 2:
                return;
            default:
                super.close();
                return;
        }
    }

    @Override
    public void flush() throws IOException {
        // Only mode 2 flushes its target; mode 0 has nothing to flush, and mode 1 uses the
        // inherited flush.
        switch (this.mode) {
            case 0:
                return;
            case 2:
                ((FileOutputStream) this.target).flush();
                return;
            default:
                super.flush();
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                return ((Buffer) this.target) + ".outputStream()";
            default:
                return super.toString();
        }
    }

    @Override
    public final void write(int b) throws IOException {
        Object obj;
        int i = this.mode;
        obj = this.target;
        switch (i) {
            case 0:
                ((Buffer) obj).P((byte) b);
                return;
            case 1:
                write(new byte[]{(byte) b}, 0, 1);
                return;
            // Any mode other than 0 and 1 treats the target as a FileOutputStream.
            default:
                ((FileOutputStream) obj).write(b);
                return;
        }
    }

    public WrappedOutputStream(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public void write(byte[] bArr) throws IOException {
        switch (this.mode) {
            case 2:
                bArr.getClass();
                ((FileOutputStream) this.target).write(bArr);
                return;
            // Modes other than 2 use the inherited version, which ends up in the three-argument
            // write below.
            default:
                super.write(bArr);
                return;
        }
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        int i3 = this.mode;
        Object obj = this.target;
        switch (i3) {
            case 0:
                ((Buffer) obj).write(bArr, i, i2);
                return;
            // ByteSink.writeSlice takes the offset first, then the array, then the count.
            case 1:
                ((ByteSink) obj).writeSlice(i, bArr, i2);
                return;
            default:
                bArr.getClass();
                ((FileOutputStream) obj).write(bArr, i, i2);
                return;
        }
    }
}
