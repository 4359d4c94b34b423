/*
 * Reads a MessageInputStream to its end into a single byte array. toByteArray fills chunks of
 * growing size, queued in read order, and tracks the total bytes read. readBuffers then joins the
 * first total bytes of the queued chunks, skipping the copy when the first chunk alone is exactly
 * that size.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreams {
    static {
        new NullOutputStream();
    }

    public static byte[] readBuffers(int high, ArrayDeque queue) {
        // An empty queue yields an empty array.
        if(queue.isEmpty()) {
            return new byte[0];
        }

        byte[] buf = (byte[])queue.remove();
        if(buf.length == high) {
            return buf;
        }

        int remaining = high - buf.length;
        // copyOf keeps the first chunk's bytes and pads to the full length; later chunks fill the
        // rest, and min copies only the filled part of the last, partly read chunk.
        byte[] result = Arrays.copyOf(buf, high);
        while(remaining > 0) {
            byte[] buf2 = (byte[])queue.remove();
            int length = Math.min(remaining, buf2.length);
            System.arraycopy(buf2, 0, result, high - remaining, length);
            remaining -= length;
        }

        return result;
    }

    public static byte[] toByteArray(MessageInputStream message) {
        ArrayDeque queue = new ArrayDeque(20);
        // highestOneBit(0) is 0, so the first chunk is always 128 bytes.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;
        // 2147483639 is the largest array length that is safe to allocate
        while(totalRead < 2147483639) {
            int chunkSize = Math.min(bufferSize, 2147483639 - totalRead);
            byte[] buf = new byte[chunkSize];
            queue.add(buf);
            int offset = 0;
            while(offset < chunkSize) {
                int read = message.read(buf, offset, chunkSize - offset);
                if(read == -1) {
                    return ByteStreams.readBuffers(totalRead, queue);
                }

                offset += read;
                totalRead += read;
            }

            // Chunks grow fourfold below 4096 and twofold after: 128, 512, 2048, 8192, 16384.
            long grownSize = (long)bufferSize * (bufferSize < 4096 ? 4 : 2);
            if(grownSize > 2147483647L) {
                bufferSize = Integer.MAX_VALUE;
                continue;
            }

            if(grownSize < -2147483648L) {
                bufferSize = Integer.MIN_VALUE;
                continue;
            }

            bufferSize = (int)grownSize;
        }

        // One extra read tells a stream of exactly the limit apart from a longer one.
        if(message.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }

        return ByteStreams.readBuffers(2147483639, queue);
    }
}
