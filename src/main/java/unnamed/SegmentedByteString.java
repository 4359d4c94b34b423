/*
 * Byte string that views the first byteCount bytes of a buffer's segment chain through references
 * to the segments' data arrays. segments holds each segment's array, and directory holds, for
 * segment i, the cumulative end offset at index i and the start position inside that array at
 * segments.length + i. Reads find a position's segment by binary search over the end offsets, and
 * comparisons walk the slices one segment at a time. Text, hex, base64 and case conversions first
 * copy the bytes into a flat HeaderBlock.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

import okio.Buffer;

public final class SegmentedByteString extends HeaderBlock {
    public final transient byte[][] segments;
    public final transient int[] directory;

    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        BufferUtil.checkOffsetAndCount(buffer.size, 0L, byteCount);
        BufferSegment segment = buffer.head;
        int offset = 0;
        int segmentCount = 0;
        // The first pass only counts how many segments are needed to reach byteCount. An empty
        // segment in that range aborts with the logged error.
        while (offset < byteCount) {
            if (segment.limit == segment.pos) {
                Logger2.logError("s.limit == s.pos");
                throw null;
            }
            offset += segment.limit - segment.pos;
            segmentCount++;
            segment = segment.next;
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        BufferSegment current = buffer.head;
        int position = 0;
        int index = 0;
        while (position < byteCount) {
            byte[][] segmentArray = this.segments;
            segmentArray[index] = current.data;
            // Example: two segments with 3 and 10 readable bytes, starting at pos 0 and 2, with
            // byteCount 8. Their ends are 3 and 13, the second clamped to 8, so directory is [3,
            // 8, 0, 2].
            int end = (current.limit - current.pos) + position;
            if (end > byteCount) {
                end = byteCount;
            }
            int[] directoryArray = this.directory;
            directoryArray[index] = end;
            directoryArray[segmentArray.length + index] = current.pos;
            // Every segment whose array is now referenced here gets its shared flag set.
            current.shared = true;
            index++;
            current = current.next;
            position = end;
        }
    }

    @Override // unnamed.HeaderBlock
    public final String utf8() {
        return toByteString().utf8();
    }

    @Override // unnamed.HeaderBlock
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof HeaderBlock) {
            HeaderBlock headerBlock = (HeaderBlock) obj;
            // Equal to any HeaderBlock with the same size and bytes, whatever its layout, because
            // rangeEqualsTo compares content only.
            if (headerBlock.size() == size() && rangeEqualsTo(headerBlock, size())) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.HeaderBlock
    public final byte getByte(int pos) {
        byte[][] segmentArray = this.segments;
        int[] directoryArray = this.directory;
        // Fails for any pos outside 0 to size() - 1; size is the last cumulative end.
        BufferUtil.checkOffsetAndCount(directoryArray[segmentArray.length - 1], pos, 1L);
        int segment = segmentIndex(pos);
        int segmentOffset = segment == 0 ? 0 : directoryArray[segment - 1];
        // In the example, pos 5 falls in segment 1, whose offset is 3, so the byte is read from
        // index 5 - 3 + 2 = 4 of that segment's array.
        return segmentArray[segment][(pos - segmentOffset) + directoryArray[segmentArray.length + segment]];
    }

    @Override // unnamed.HeaderBlock
    public final String base64() {
        return toByteString().base64();
    }

    @Override // unnamed.HeaderBlock
    public final int hashCode() {
        // A cached value of 0 counts as not yet computed, so a content hash that really is 0 is
        // recomputed on every call.
        int i = this.hash;
        if (i != 0) {
            return i;
        }
        byte[][] segmentArray = this.segments;
        int length = segmentArray.length;
        int s = 0;
        int previousEnd = 0;
        int result = 1;
        while (s < length) {
            byte[] data = segmentArray[s];
            int[] directoryArray = this.directory;
            int pos = directoryArray[length + s];
            int end = directoryArray[s];
            // limit is the slice end inside the data array: the segment's byte count added to its
            // start position.
            int limit = (end - previousEnd) + pos;
            while (pos < limit) {
                // Folding 31 * result + byte from an initial 1 gives the same value as
                // Arrays.hashCode over the flattened bytes, however they are split into segments.
                result = (result * 31) + data[pos];
                pos++;
            }
            s++;
            previousEnd = end;
        }
        this.hash = result;
        return result;
    }

    @Override // unnamed.HeaderBlock
    public final byte[] toByteArray() {
        return toByteArrayInternal();
    }

    @Override // unnamed.HeaderBlock
    public final boolean rangeEquals(int offset, byte[] other, int otherOffset, int len) {
        // Out-of-range arguments give false rather than an exception.
        if (offset < 0 || offset > size() - len || otherOffset < 0 || otherOffset > other.length - len) {
            return false;
        }
        int segment = segmentIndex(offset);
        int pos = offset;
        int otherPos = otherOffset;
        int remaining = len;
        while (remaining > 0) {
            int[] directoryArray = this.directory;
            int segmentOffset = segment == 0 ? 0 : directoryArray[segment - 1];
            // The min term reduces to the bytes left in the current segment from pos. Each pass
            // therefore compares up to the end of one segment, and the next pass starts at the
            // following segment.
            int count = Math.min(remaining, (directoryArray[segment] - segmentOffset) + segmentOffset - pos);
            byte[][] segmentArray = this.segments;
            int start = (pos - segmentOffset) + directoryArray[segmentArray.length + segment];
            byte[] data = segmentArray[segment];
            Charset charset = BufferUtil.charset;
            for (int i = 0; i < count; i++) {
                if (data[i + start] != other[i + otherPos]) {
                    return false;
                }
            }
            pos += count;
            otherPos += count;
            remaining -= count;
            segment++;
        }
        return true;
    }

    @Override // unnamed.HeaderBlock
    public final boolean rangeEqualsTo(HeaderBlock other, int len) {
        // Compares this string's first len bytes with other from offset 0 by handing each segment
        // slice to other.rangeEquals.
        if (size() - len < 0) {
            return false;
        }
        int pos = 0;
        int segment = segmentIndex(0);
        int otherPos = 0;
        while (len > 0) {
            int[] directoryArray = this.directory;
            int segmentOffset = segment == 0 ? 0 : directoryArray[segment - 1];
            int count = Math.min(len, (directoryArray[segment] - segmentOffset) + segmentOffset - pos);
            byte[][] segmentArray = this.segments;
            if (!other.rangeEquals(otherPos, segmentArray[segment], (pos - segmentOffset) + directoryArray[segmentArray.length + segment], count)) {
                return false;
            }
            pos += count;
            otherPos += count;
            len -= count;
            segment++;
        }
        return true;
    }

    @Override // unnamed.HeaderBlock
    public final int size() {
        int[] directoryArray = this.directory;
        return directoryArray[this.segments.length - 1];
    }

    @Override // unnamed.HeaderBlock
    public final HeaderBlock toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override // unnamed.HeaderBlock
    public final HeaderBlock toAsciiUppercase() {
        return toByteString().toAsciiUppercase();
    }

    @Override // unnamed.HeaderBlock
    public final byte[] toByteArrayInternal() {
        byte[][] segmentArray = this.segments;
        // Copies each slice in order into one array of size() bytes.
        byte[] result = new byte[this.directory[segmentArray.length - 1]];
        int length = segmentArray.length;
        int targetOffset = 0;
        int previousEnd = 0;
        for (int s = 0; s < length; s++) {
            int[] directoryArray = this.directory;
            int pos = directoryArray[length + s];
            int end = directoryArray[s];
            System.arraycopy(segmentArray[s], pos, result, targetOffset, end - previousEnd);
            targetOffset += end - previousEnd;
            previousEnd = end;
        }
        return result;
    }

    @Override // unnamed.HeaderBlock
    public final String hex() {
        return toByteString().hex();
    }

    @Override // unnamed.HeaderBlock
    public final void write(Buffer buffer) {
        byte[][] segmentArray = this.segments;
        int length = segmentArray.length;
        int s = 0;
        int previousEnd = 0;
        while (s < length) {
            int[] directoryArray = this.directory;
            int pos = directoryArray[length + s];
            int end = directoryArray[s];
            // Each appended segment reuses this string's data array over the same slice, from pos
            // to pos plus the segment's byte count.
            BufferSegment segment = new BufferSegment(segmentArray[s], pos, (pos + end) - previousEnd, true, false);
            BufferSegment head = buffer.head;
            // The buffer's segments form a circular list. An empty buffer makes the new segment
            // point to itself and become head; otherwise the segment is pushed onto the tail,
            // head.prev.
            if (head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                head.prev.push(segment);
            }
            s++;
            previousEnd = end;
        }
        // After the loop, previousEnd equals size(), the total number of bytes appended.
        buffer.size += previousEnd;
    }

    public final int segmentIndex(int pos) {
        // End offsets are exclusive, so the search is for pos + 1. With ends [3, 8], pos 2
        // searches 3 and finds index 0. pos 3 searches 4, misses, and ~found recovers the
        // insertion point 1 from the negative result.
        int found = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return found >= 0 ? found : ~found;
    }

    public final HeaderBlock toByteString() {
        return new HeaderBlock(toByteArrayInternal());
    }

    @Override // unnamed.HeaderBlock
    public final String toString() {
        return toByteString().toString();
    }
}
