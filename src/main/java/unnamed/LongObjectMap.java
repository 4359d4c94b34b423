/*
 * Maps long keys to objects in two parallel arrays kept sorted by key and searched by binary
 * search. Removed entries stay in place holding the SharedSizeInitializer.DELETED marker, and
 * gcPending signals that such holes may exist. size(), keyAt and valueAt, and put or insert on
 * full arrays, squeeze these holes out before relying on positions or growing. Capacities follow
 * (1 << shift) - 12 divided by 8, and put appends directly when keys arrive in rising order,
 * otherwise falling back to insert.
 */
package unnamed;

import java.util.Arrays;

public final class LongObjectMap implements Cloneable {
    /**
     * True when DELETED markers may sit among the first size slots; every compaction clears it.
     */
    public boolean gcPending;
    /**
     * Count of used slots, deleted ones included, until a compaction drops them.
     */
    public int size;
    public long[] keys;
    public Object[] values;

    public LongObjectMap() {
        // Round the initial capacity up to an allocation-friendly size
        int shift = 4;
        int idealSize;
        while (true) {
            idealSize = 80;
            if (shift >= 32) {
                break;
            }
            idealSize = (1 << shift) - 12;
            if (80 <= idealSize) {
                break;
            }
            shift++;
        }
        // Starting at shift 4, the candidates are 4, 20, 52 and 116. 116 is the first to reach 80,
        // so the arrays start with 116 / 8 = 14 slots.
        int capacity = idealSize / 8;
        keys = new long[capacity];
        values = new Object[capacity];
    }

    public final void put(long key, Long value) {
        int size = this.size;
        // A key not above the current last key may belong in the middle or may replace an entry,
        // so it takes the binary-search path; an equal key is overwritten there.
        if (size != 0 && key <= this.keys[size - 1]) {
            this.insert(key, value);
            return;
        }
        // The new key is above every stored key, so compacting keeps the live entries sorted and
        // the key can still be appended.
        if (this.gcPending) {
            long[] keys = this.keys;
            if (size >= keys.length) {
                // Compact out removed entries before growing
                Object[] values = this.values;
                int newSize = 0;
                for (int i = 0; i < size; i++) {
                    Object current = values[i];
                    if (current != SharedSizeInitializer.DELETED) {
                        // Live entries slide left in order, and each vacated value slot is nulled
                        // so it keeps no stale reference.
                        if (i != newSize) {
                            keys[newSize] = keys[i];
                            values[newSize] = current;
                            values[i] = null;
                        }
                        newSize++;
                    }
                }
                this.gcPending = false;
                this.size = newSize;
            }
        }
        int end = this.size;
        if (end >= this.keys.length) {
            // Growth example: with 14 slots full, (14 + 1) * 8 = 120 exceeds 116, so the next
            // candidate 244 is taken and the arrays grow to 244 / 8 = 30 slots. If no candidate up
            // to shift 31 fits, the raw value is used.
            int newCapacity = (end + 1) * 8;
            for (int shift = 4; shift < 32; shift++) {
                int idealSize = (1 << shift) - 12;
                if (newCapacity <= idealSize) {
                    newCapacity = idealSize;
                    break;
                }
            }
            int length = newCapacity / 8;
            this.keys = Arrays.copyOf(this.keys, length);
            this.values = Arrays.copyOf(this.values, length);
        }
        // Appending keeps the order because the key was checked above to exceed the last key.
        this.keys[end] = key;
        this.values[end] = value;
        this.size = end + 1;
    }

    public final void clear() {
        int n = this.size;
        Object[] values = this.values;
        for (int index = 0; index < n; index++) {
            // Values are nulled to drop references. Keys and capacity stay, since size alone marks
            // which slots are valid.
            values[index] = null;
        }
        this.size = 0;
        this.gcPending = false;
    }

    @Override
    public final LongObjectMap clone() {
        try {
            // super.clone copies the fields, and the arrays are cloned so the copy can change its
            // slots independently. The stored objects themselves are shared.
            LongObjectMap copy = (LongObjectMap) super.clone();
            copy.keys = (long[]) this.keys.clone();
            copy.values = (Object[]) this.values.clone();
            return copy;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Object get(long key) {
        // Returns null both for an absent key and for a slot holding DELETED, so these cases look
        // the same as a stored null.
        int index = ContainerHelpers.binarySearch(keys, size, key);
        if (index >= 0) {
            Object value = values[index];
            if (value != SharedSizeInitializer.DELETED) {
                return value;
            }
        }
        return null;
    }

    public final Object getOrMinusOne(long key) {
        // Same lookup as get, but a missing or deleted key yields a boxed -1 instead of null.
        Long fallback = -1L;
        int index = ContainerHelpers.binarySearch(keys, size, key);
        if (index >= 0) {
            Object value = values[index];
            if (value != SharedSizeInitializer.DELETED) {
                return value;
            }
        }
        return fallback;
    }

    public final long keyAt(int index) {
        if (index >= 0) {
            int size = this.size;
            if (index < size) {
                // Compacting first makes index count live entries only.
                if (gcPending) {
                    long[] keys = this.keys;
                    Object[] values = this.values;
                    int newSize = 0;
                    for (int i = 0; i < size; i++) {
                        Object current = values[i];
                        if (current != SharedSizeInitializer.DELETED) {
                            if (i != newSize) {
                                keys[newSize] = keys[i];
                                values[newSize] = current;
                                values[i] = null;
                            }
                            newSize++;
                        }
                    }
                    gcPending = false;
                    this.size = newSize;
                }
                return this.keys[index];
            }
        }
        // Negative or too-large indices are reported through IndexErrors, with the index appended
        // to the message.
        IndexErrors.throwIndexOutOfBounds(TextJoin.withInt(index, "Expected index to be within 0..size()-1, but was "));
        return 0L;
    }

    public final void insert(long key, Object value) {
        Object deleted = SharedSizeInitializer.DELETED;
        int index = ContainerHelpers.binarySearch(this.keys, this.size, key);
        // An existing key is overwritten in place, even when its slot holds DELETED.
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        // A miss returns the bitwise complement of the insertion point.
        int insertAt = ~index;
        int size = this.size;
        if (insertAt < size) {
            Object[] values = this.values;
            // Reusing a deleted slot avoids shifting. With keys [10, 20 (deleted), 30], inserting
            // 15 finds insertion point 1, which is that slot, and 10 < 15 < 30 keeps the order.
            if (values[insertAt] == deleted) {
                this.keys[insertAt] = key;
                values[insertAt] = value;
                return;
            }
        }
        if (gcPending) {
            long[] keys = this.keys;
            if (size >= keys.length) {
                // Compact out removed entries, then search the insertion point again
                Object[] values = this.values;
                int newSize = 0;
                for (int i = 0; i < size; i++) {
                    Object current = values[i];
                    if (current != deleted) {
                        if (i != newSize) {
                            keys[newSize] = keys[i];
                            values[newSize] = current;
                            values[i] = null;
                        }
                        newSize++;
                    }
                }
                gcPending = false;
                this.size = newSize;
                insertAt = ~ContainerHelpers.binarySearch(this.keys, newSize, key);
            }
        }
        int end = this.size;
        if (end >= this.keys.length) {
            int newCapacity = (end + 1) * 8;
            for (int shift = 4; shift < 32; shift++) {
                int idealSize = (1 << shift) - 12;
                if (newCapacity <= idealSize) {
                    newCapacity = idealSize;
                    break;
                }
            }
            int length = newCapacity / 8;
            this.keys = Arrays.copyOf(this.keys, length);
            this.values = Arrays.copyOf(this.values, length);
        }
        // Entries from insertAt to the end move up one slot to open the gap; ArrayUtil.copyInto
        // moves the values to match the keys.
        int moved = this.size - insertAt;
        if (moved != 0) {
            long[] keys = this.keys;
            int next = insertAt + 1;
            System.arraycopy(keys, insertAt, keys, next, moved);
            Object[] values = this.values;
            ArrayUtil.copyInto(values, next, values, insertAt, this.size);
        }
        this.keys[insertAt] = key;
        this.values[insertAt] = value;
        this.size++;
    }

    public final int size() {
        // Compacts before answering, so the count excludes DELETED slots.
        if (gcPending) {
            int size = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int newSize = 0;
            for (int i = 0; i < size; i++) {
                Object current = values[i];
                if (current != SharedSizeInitializer.DELETED) {
                    if (i != newSize) {
                        keys[newSize] = keys[i];
                        values[newSize] = current;
                        values[i] = null;
                    }
                    newSize++;
                }
            }
            gcPending = false;
            this.size = newSize;
        }
        return this.size;
    }

    public final Object valueAt(int index) {
        if (index >= 0) {
            int size = this.size;
            if (index < size) {
                // Uses the same compaction and bounds rule as keyAt, so keyAt(i) and valueAt(i)
                // describe the same entry.
                if (gcPending) {
                    long[] keys = this.keys;
                    Object[] values = this.values;
                    int newSize = 0;
                    for (int i = 0; i < size; i++) {
                        Object current = values[i];
                        if (current != SharedSizeInitializer.DELETED) {
                            if (i != newSize) {
                                keys[newSize] = keys[i];
                                values[newSize] = current;
                                values[i] = null;
                            }
                            newSize++;
                        }
                    }
                    gcPending = false;
                    this.size = newSize;
                }
                return this.values[index];
            }
        }
        IndexErrors.throwIndexOutOfBounds(TextJoin.withInt(index, "Expected index to be within 0..size()-1, but was "));
        return null;
    }

    @Override
    public final String toString() {
        // Calling size() compacts here, so the loop below sees only live entries.
        if (this.size() <= 0) {
            return "{}";
        }
        // About 28 characters are reserved per entry to limit builder growth.
        StringBuilder builder = new StringBuilder(this.size * 28);
        builder.append('{');
        int count = this.size;
        for (int index = 0; index < count; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            builder.append(this.keyAt(index));
            builder.append('=');
            Object value = this.valueAt(index);
            // A map stored as its own value is printed as a label instead of recursing into
            // toString.
            if (value != this) {
                builder.append(value);
            } else {
                builder.append("(this Map)");
            }
        }
        return builder.append('}').toString();
    }

    // Rethrows the throwable as is, without declaring or wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
