/*
 * Read-only view of a contiguous range of another AbstractImmutableList that shares its elements
 * without copying and shifts each index by offset.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ListSlice extends AbstractImmutableList implements RandomAccess {
    public final AbstractImmutableList source;
    public final int offset;
    public final int size;

    public ListSlice(AbstractImmutableList source, int offset, int end) {
        super(0);
        this.source = source;
        this.offset = offset;
        Preconditions.checkRange(offset, end, source.size());
        this.size = end - offset;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final Object get(int i) {
        // Indexes are checked against the slice size, not the source size.
        if (i >= 0 && i < size) {
            return source.get(offset + i);
        }
        ThrowHelper.indexOutOfBounds(StringConcat.concat(i, size, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        Preconditions.checkRange(fromIndex, toIndex, size);
        // A nested slice points at the original source. For example, offset 2 with subList(1, 3)
        // covers source range 3 to 5, with the end exclusive.
        return new ListSlice(source, offset + fromIndex, offset + toIndex);
    }
}
