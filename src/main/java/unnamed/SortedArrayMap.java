/*
 * Map that keeps its smallest keys, up to arrayCapacity of them, in a list sorted by key and
 * binary-searched, with any larger keys in a TreeMap overflow. Every lookup tries the list first
 * and then the overflow. Inserts that would land past the capacity go to the overflow, and
 * inserting into a full list pushes its last entry there. Removing from the list pulls the
 * smallest overflow entry back, so the overflow is non-empty only while the list is full. Mutators
 * first call checkMutable, which refuses changes once isImmutable is set, and keys must be
 * Comparable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedArrayMap extends AbstractMap {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Largest number of entries held in the sorted list.
     */
    public final int arrayCapacity;
    public volatile EntrySetView entrySetView;
    public boolean isImmutable;
    /**
     * Ascending by key; the shared empty list stands in until the first list insert.
     */
    public List entries = Collections.EMPTY_LIST;
    public Map overflow = Collections.EMPTY_MAP;
    public Map overflowDescending = Collections.EMPTY_MAP;

    public SortedArrayMap(int i) {
        this.arrayCapacity = i;
    }

    // returns the index of the key, or -(insertion point + 1) when it is not in the array
    public final int indexOfKey(Comparable comparable) {
        int size = this.entries.size() - 1;
        int i = 0;
        // Comparing with the last key first lets an ascending run of inserts find its place with
        // one comparison.
        if (size >= 0) {
            int iCompareTo = comparable.compareTo(((SortedArrayEntry) this.entries.get(size)).key);
            if (iCompareTo > 0) {
                return -(size + 2);
            }
            if (iCompareTo == 0) {
                return size;
            }
        }
        while (i <= size) {
            int i2 = (i + size) / 2;
            int iCompareTo2 = comparable.compareTo(((SortedArrayEntry) this.entries.get(i2)).key);
            if (iCompareTo2 < 0) {
                size = i2 - 1;
            } else {
                if (iCompareTo2 <= 0) {
                    return i2;
                }
                i = i2 + 1;
            }
        }
        // Example: with keys [1, 3, 5], key 7 returns -4 from the fast path. Key 4 narrows the
        // search to low 2 and returns -3, which is insertion point 2.
        return -(i + 1);
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            Logger2.throwUnsupported();
        }
    }

    public final Map.Entry getEntry(int i) {
        return (Map.Entry) this.entries.get(i);
    }

    @Override // java.util.Map
    public final void clear() {
        checkMutable();
        // The isEmpty checks keep the shared empty collections from being asked to clear.
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
        if (this.overflow.isEmpty()) {
            return;
        }
        this.overflow.clear();
    }

    @Override // java.util.Map
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        return indexOfKey(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    public final Iterable overflowEntries() {
        return this.overflow.isEmpty() ? AbstractMapBase.EMPTY_ITERABLE : this.overflow.entrySet();
    }

    public final SortedMap getOverflowMap() {
        checkMutable();
        // The first overflow insert swaps the shared empty map for a TreeMap and sets its
        // descending view at the same time.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.overflowDescending = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView(this, 0);
        }
        return this.entrySetView;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortedArrayMap)) {
            return super.equals(obj);
        }
        SortedArrayMap sortedArrayMap = (SortedArrayMap) obj;
        int iSize = size();
        if (iSize != sortedArrayMap.size()) {
            return false;
        }
        // When both lists have the same size, both are sorted, so entries can be matched by
        // position; otherwise the entry sets are compared.
        int size = this.entries.size();
        if (size != sortedArrayMap.entries.size()) {
            return entrySet().equals(sortedArrayMap.entrySet());
        }
        for (int i = 0; i < size; i++) {
            if (!getEntry(i).equals(sortedArrayMap.getEntry(i))) {
                return false;
            }
        }
        // Overflows are compared only when this map has one.
        return size != iSize ? this.overflow.equals(sortedArrayMap.overflow) : true;
    }

    public final Object putInternal(Comparable comparable, Object obj) {
        checkMutable();
        int iIndexOfKey = indexOfKey(comparable);
        if (iIndexOfKey >= 0) {
            return ((SortedArrayEntry) this.entries.get(iIndexOfKey)).setValue(obj);
        }
        checkMutable();
        // The list is created with room for arrayCapacity entries on first use.
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList(this.arrayCapacity);
        }
        int i = -(iIndexOfKey + 1);
        // Example with capacity 2 and entries [1, 3]: putting 2 moves 3 to the overflow and gives
        // [1, 2]. Putting 5 then finds insertion point 2 and goes straight to the overflow. A key
        // already in the overflow also lands here and is replaced there.
        if (i >= this.arrayCapacity) {
            return getOverflowMap().put(comparable, obj);
        }
        int size = this.entries.size();
        int i2 = this.arrayCapacity;
        if (size == i2) {
            SortedArrayEntry entry = (SortedArrayEntry) this.entries.remove(i2 - 1);
            getOverflowMap().put(entry.key, entry.value);
        }
        this.entries.add(i, new SortedArrayEntry(this, comparable, obj));
        // Returns null because the key was new to the map.
        return null;
    }

    public final Object removeEntryAt(int i) {
        checkMutable();
        Object obj = ((SortedArrayEntry) this.entries.remove(i)).value;
        // Moving the overflow's first, smallest entry to the end keeps the list full and sorted.
        // Example: list [1, 2] with overflow {3, 5}; removing 1 gives [2, 3] and {5}.
        if (!this.overflow.isEmpty()) {
            Iterator it = getOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entries.add(new SortedArrayEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return obj;
    }

    @Override // java.util.Map
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int iIndexOfKey = indexOfKey(comparable);
        return iIndexOfKey >= 0 ? ((SortedArrayEntry) this.entries.get(iIndexOfKey)).value : this.overflow.get(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int size = this.entries.size();
        int iHashCode = 0;
        for (int i = 0; i < size; i++) {
            iHashCode += ((SortedArrayEntry) this.entries.get(i)).hashCode();
        }
        // The overflow's hash is added only when it has entries; for a TreeMap that hash is the
        // sum of its entry hashes.
        return this.overflow.size() > 0 ? iHashCode + this.overflow.hashCode() : iHashCode;
    }

    @Override // java.util.Map
    public final Object put(Object obj, Object obj2) {
        return putInternal((Comparable) obj, obj2);
    }

    @Override // java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int iIndexOfKey = indexOfKey(comparable);
        // A key missing from the list is looked up in the overflow, or gives null when the
        // overflow is empty.
        return iIndexOfKey >= 0 ? removeEntryAt(iIndexOfKey) : this.overflow.isEmpty() ? null : this.overflow.remove(comparable);
    }

    @Override // java.util.Map
    public final int size() {
        return this.overflow.size() + this.entries.size();
    }
}
