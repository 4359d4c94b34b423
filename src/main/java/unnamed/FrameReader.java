/*
 * Reads the payload of a header block that may span several HTTP/2 frames, joining continuation
 * frames into one stream of bytes. read hands out payload bytes until the current frame's
 * remaining count reaches zero. It then skips any padding, stops at the end-of-headers flag, or
 * else parses the next 9-byte frame header and keeps going. The frame fields are shared state that
 * the caller sets for the first frame before reading.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

import okio.Buffer;

public final class FrameReader implements DataSource {
    public final SourceBuffer source;
    public int payloadLength;
    public byte flags;
    public int streamId;

    /**
     * Payload bytes of the current frame not yet returned; zero makes read move on to the next
     * frame header.
     */
    public int remaining;
    public short padding;

    public FrameReader(SourceBuffer source) {
        this.source = source;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        while (true) {
            int left = this.remaining;
            SourceBuffer src = this.source;
            if (left != 0) {
                // At most byteCount bytes and never past this frame's remaining bytes are read, so
                // a call never crosses a frame boundary; with 10 left and byteCount 4, it returns
                // 4 and leaves 6.
                long read = src.read(sink, Math.min(byteCount, left));
                if (read == -1) {
                    return -1L;
                }
                this.remaining -= (int) read;
                return read;
            }
            // Padding of the frame just finished is dropped before the next header is read, then
            // reset so it is skipped only once.
            src.skip(this.padding);
            this.padding = 0;
            // end of headers flag
            if ((this.flags & 4) != 0) {
                return -1L;
            }
            int previousStreamId = this.streamId;
            // Frame header layout: 3-byte length, 1-byte type, 1-byte flags, then a 4-byte stream
            // id.
            this.payloadLength = FrameParser.readMedium(src);
            this.remaining = this.payloadLength;
            byte type = (byte) (src.readByte() & 255);
            this.flags = (byte) (src.readByte() & 255);
            Logger logger = FrameParser.logger;
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(FrameLogger.formatHeader(true, this.streamId, this.payloadLength, type, this.flags));
            }
            // Masking with Integer.MAX_VALUE clears the reserved top bit of the stream id.
            this.streamId = src.readInt() & Integer.MAX_VALUE;
            // Only a continuation frame (type 9) on the same stream may follow; any other type or
            // a changed stream id is a protocol error, and a valid frame loops back to read its
            // payload.
            if (type == 9) {
                if (this.streamId != previousStreamId) {
                    FrameParser.protocolError("TYPE_CONTINUATION streamId changed");
                    throw null;
                }
            } else {
                FrameParser.protocolError("%s != TYPE_CONTINUATION", Byte.valueOf(type));
                throw null;
            }
        }
    }

    @Override
    public final ReadTimeout timeout() {
        // The timeout comes from the upstream source this reader wraps.
        return this.source.upstream.timeout();
    }
}
