/*
 * Growable list of primitive floats backed by an array plus a separate size, boxing to Float only
 * at the List interface. Every mutating method calls ensureIsMutable before changing anything, and
 * EMPTY is built with mutability off. Add at index, addAll, remove and removeRange bump the
 * inherited modCount. When full, the array grows by half plus one, and bulk adds from another
 * FloatArrayList copy the array directly. Equality and hashing compare float bit patterns, while
 * indexOf uses ==.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends $AbstractPrimitiveList implements ListLike, RandomAccess, RandomAccessMarker {
    /**
     * Capacity is elements.length; only the first size slots are live, and slots past size may
     * keep stale values.
     */
    public float[] elements;
    public int size;
    public static final FloatArrayList EMPTY = new FloatArrayList(new float[0], 0, false);

    public FloatArrayList(float[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element) {
        float element2 = (float)((Float) element);
        this.ensureIsMutable();
        // index equal to size is allowed and appends.
        if (index >= 0 && index <= this.size) {
            if(this.size < this.elements.length) {
                // With room left, the tail is shifted one slot right in place to open index.
                System.arraycopy(this.elements, index, this.elements, index + 1, this.size - index);
            } else {
                // Grow to size * 3 / 2 + 1
                float[] newArray = new float[StringFormatter.mulDivAdd(this.size, 3, 2, 1)];
                // The prefix and the shifted tail are copied into the new array separately,
                // leaving the gap at index open; e.g. size 4 grows to 4*3/2+1 = 7 slots.
                System.arraycopy(this.elements, 0, newArray, 0, index);
                System.arraycopy(this.elements, index, newArray, index + 1, this.size - index);
                this.elements = newArray;
            }

            this.elements[index] = element2;
            ++this.size;
            ++this.modCount;
        } else {
            // The message is started with the index here and completed with the size by the
            // reporter.
            StringBuilder builder = StringFormatter.beginMessage(index, "Index:", ", Size:");
            IndexErrors.report(this.size, builder);
        }
    }

    @Override
    public final boolean addAll(Collection c) {
        this.ensureIsMutable();
        Charset charset = CharsetHolder.DEFAULT;
        // Forces a NullPointerException for a null collection before anything is added.
        c.getClass();
        // Other collections take the superclass's generic path; a FloatArrayList is copied with
        // one arraycopy.
        if (!(c instanceof FloatArrayList)) {
            return super.addAll(c);
        } else {
            FloatArrayList arr =  (FloatArrayList) c;
            int amountToAdd = arr.size;
            if (amountToAdd == 0) {
                return false;
            } else {
                // Guards against int overflow of size plus amountToAdd; e.g. size
                // Integer.MAX_VALUE - 5 with 10 to add throws instead of wrapping negative.
                int maxSize = Integer.MAX_VALUE - this.size;
                if (maxSize < amountToAdd) {
                    throw new OutOfMemoryError();
                } else {
                    int newSize = this.size + amountToAdd;
                    if (newSize > this.elements.length) {
                        // Grows to exactly the needed size, with no spare capacity.
                        this.elements = Arrays.copyOf(this.elements, newSize);
                    }

                    // Also holds when c is this list: the source range [0, size) never overlaps
                    // the destination starting at size.
                    System.arraycopy(arr.elements, 0, this.elements, this.size, arr.size);
                    this.size = newSize;
                    ++this.modCount;
                    return true;
                }
            }
        }
    }

    @Override
    public final CopyableList withCapacity(int size) {
        // The copy is always mutable, with capacity exactly size; a capacity below the current
        // size is reported and null returned.
        if (size >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.elements, size), this.size, true);
        } else {
            ErrorReporter.report();
            return null;
        }
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    public final void addFloat(float element) {
        this.ensureIsMutable();
        // A full array grows by half plus one, so from empty the capacity runs 1, 2, 4, 7.
        if (this.size == this.elements.length) {
            float[] newArray = new float[StringFormatter.mulDivAdd(this.size, 3, 2, 1)];
            System.arraycopy(this.elements, 0, newArray, 0, this.size);
            this.elements = newArray;
        }

        this.elements[this.size++] = element;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            StringBuilder builder = StringFormatter.beginMessage(index, "Index:", ", Size:");
            IndexErrors.report(this.size, builder);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FloatArrayList)) {
            // Lists of other types fall back to the superclass comparison.
            return super.equals(o);
        } else {
            FloatArrayList arr = (FloatArrayList)o;
            if (this.size != arr.size) {
                return false;
            } else {
                float[] otherElements = arr.elements;

                for(int i = 0; i < this.size; ++i) {
                    // Bitwise comparison makes NaN equal to NaN and 0.0f differ from -0.0f,
                    // consistent with hashCode.
                    if (Float.floatToIntBits(this.elements[i]) != Float.floatToIntBits(otherElements[i])) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    @Override
    public final Object get(int index) {
        this.checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final int hashCode() {
        int result = 1;

        for(int i = 0; i < this.size; ++i) {
            // Matches the List.hashCode formula for boxed Floats, since Float.hashCode is
            // floatToIntBits of the value.
            result = 31 * result + Float.floatToIntBits(this.elements[i]);
        }

        return result;
    }

    @Override
    public final int indexOf(Object o) {
        // Non-Float arguments, null included, are never found.
        if (!(o instanceof Float)) {
            return -1;
        } else {
            float elem = (Float)o;
            int n = this.size;

            for(int i = 0; i < n; ++i) {
                // == rather than bit comparison: a NaN is never found, and 0.0f matches -0.0f.
                if (this.elements[i] == elem) {
                    return i;
                }
            }

            return -1;
        }
    }

    @Override
    public final Object remove(int index) {
        this.ensureIsMutable();
        this.checkIndex(index);
        float[] array = this.elements;
        float removed = array[index];
        // The tail shifts left unless the last element is removed; the stale slot past the new
        // size is left as is.
        if (index < this.size - 1) {
            System.arraycopy(array, index + 1, array, index, this.size - index - 1);
        }

        --this.size;
        ++this.modCount;
        return removed;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        this.ensureIsMutable();
        // Only the order of the bounds is checked; the tail from toIndex moves down over the
        // removed span, e.g. size 6 removing [1,3) moves elements 3..5 to 1..3 and leaves size 4.
        if (toIndex < fromIndex) {
            ArgumentErrors.report("toIndex < fromIndex");
        } else {
            float[] array = this.elements;
            System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            ++this.modCount;
        }
    }

    @Override
    public final Object set(int index, Object element) {
        float element2 = (Float)element;
        this.ensureIsMutable();
        this.checkIndex(index);
        // Returns the previous value; size is unchanged, so modCount is left alone.
        float witness = this.elements[index];
        this.elements[index] = element2;
        return witness;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object element) {
        // A null element fails at unboxing before the list changes.
        this.addFloat((Float) element);
        return true;
    }

}
