/*
 * Serves MediaDataSource reads from a SeekableStream. It tracks the stream position itself and
 * seeks only when the requested position differs from it.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public final SeekableStream stream;
    /**
     * -1 marks the position as unknown after an error or end of stream. The next read then always
     * seeks, because the seek condition accepts any negative last position.
     */
    public long currentPosition = 0;

    public StreamMediaDataSource(SeekableStream stream) {
        this.stream = stream;
    }

    @Override // android.media.MediaDataSource
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        // -1 tells the media framework that the total size is unknown.
        return -1L;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        SeekableStream source = this.stream;
        InputStream inputStream = source.input;
        // A zero-length request returns 0 before any stream access or position check.
        if (size == 0) {
            return 0;
        }
        try {
            if (position < 0) {
                return -1;
            }
            long lastPosition = this.currentPosition;
            if (lastPosition != position) {
                // Only forward targets within the bytes still available can be reached. With
                // currentPosition 100 and 50 bytes available, position 120 seeks, while 160
                // returns -1 without moving.
                if (lastPosition < 0 || position < inputStream.available() + lastPosition) {
                    source.seek(position);
                    this.currentPosition = position;
                } else {
                    return -1;
                }
            }
            // The request is capped at the bytes available without blocking, so a read never asks
            // for more than the stream reports.
            int toRead = size > inputStream.available() ? inputStream.available() : size;
            int bytesRead = source.read(buffer, offset, toRead);
            if (bytesRead < 0) {
                this.currentPosition = -1L;
                return -1;
            }
            // Advances by the bytes actually read, so a later request at the following offset
            // needs no seek.
            this.currentPosition = bytesRead + this.currentPosition;
            return bytesRead;
        } catch (IOException e) {
            this.currentPosition = -1L;
            return -1;
        }
    }

}
