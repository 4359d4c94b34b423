/*
 * State for stepping through a KeyTrie: the root, current and pending nodes, the last code point,
 * an offset and a state that reset puts back to 1. isEmojiPresentation answers from the current
 * node's metadata flag or from the last code point.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiPresentationReader {
    public int lastCodePoint;
    public final KeyTrie rootReader;
    public int state = 1;
    public KeyTrie currentReader;
    public KeyTrie pendingReader;
    public int offset;

    public EmojiPresentationReader(KeyTrie node) {
        this.rootReader = node;
        this.currentReader = node;
    }

    public final void reset() {
        this.state = 1;
        this.currentReader = this.rootReader;
        this.offset = 0;
    }

    public final boolean isEmojiPresentation() {
        ByteBufferReader byteBufferReader = this.currentReader.value.getMetadata();
        int fieldOffset = byteBufferReader.fieldOffset(6);
        // A field offset of 0 is treated as no field; otherwise the byte at baseOffset plus that
        // offset counts as set when it is nonzero.
        if (fieldOffset != 0 && ((ByteBuffer) byteBufferReader.buffer).get(fieldOffset + byteBufferReader.baseOffset) != 0) {
            return true;
        }
        // 65039 is the emoji variation selector U+FE0F
        return this.lastCodePoint == 65039;
    }
}
