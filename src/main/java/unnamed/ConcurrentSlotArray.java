/*
 * Stores entries in an atomic reference array that put grows on demand; get returns null for any
 * index beyond the current length instead of throwing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentSlotArray {

    private volatile AtomicReferenceArray array;

    public ConcurrentSlotArray(int capacity) {
        this.array = new AtomicReferenceArray(capacity);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray current = this.array;
        return index < current.length() ? current.get(index) : null;
    }

    public final void put(int index, SlotEntry entry) {
        AtomicReferenceArray current = this.array;
        int length = current.length();
        if (index < length) {
            current.set(index, entry);
            return;
        }
        // The new length is the larger of index plus one and double the old length: length 4 with
        // index 5 gives 8, with index 10 gives 11. Old entries are copied before the new array is
        // published.
        AtomicReferenceArray grown = new AtomicReferenceArray(Math.max(index + 1, length * 2));
        for (int j = 0; j < length; j++) {
            grown.set(j, current.get(j));
        }
        grown.set(index, entry);
        this.array = grown;
    }
}
