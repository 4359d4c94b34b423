/*
 * Accumulates elements in the inherited array, starting at capacity 4, and builds a
 * natural-ordering SortedImmutableSet by reworking that array in place.
 */
package unnamed;

import java.util.Arrays;

/**
 * Collects elements and, on {@link #build}, sorts them and drops duplicates,
 * keeping the first of each run of equal-comparing elements.
 */
public final class SortedSetBuilder extends ArrayBackedSet {
    public final NaturalOrdering comparator = NaturalOrdering.INSTANCE;

    public SortedSetBuilder() {
        super(4);
    }

    public final SortedImmutableSet build() {
        SortedImmutableSet sortedImmutableSet;
        Object[] elements = this.contents;
        int size = this.size;
        NaturalOrdering naturalOrdering = this.comparator;
        // The comparator is always NaturalOrdering.INSTANCE, so an empty builder always yields the
        // shared SortedImmutableSet.EMPTY.
        if (size == 0) {
            if (NaturalOrdering.INSTANCE != naturalOrdering) {
                sortedImmutableSet = new SortedImmutableSet(EmptyImmutableSet.EMPTY, naturalOrdering);
            } else {
                sortedImmutableSet = SortedImmutableSet.EMPTY;
            }
        } else {
            AbstractMapBase.checkElementsNotNull(size, elements);
            Arrays.sort(elements, 0, size, naturalOrdering);
            // The write index uniques trails the read index. For example, [3, 1, 3, 2] sorts to
            // [1, 2, 3, 3]; the last 3 equals elements[2] and is skipped, leaving uniques = 3.
            int uniques = 1;
            for (int index = 1; index < size; index++) {
                Object obj = elements[index];
                if (naturalOrdering.compare(obj, elements[uniques - 1]) != 0) {
                    elements[uniques] = obj;
                    uniques++;
                }
            }
            // Slots past the unique prefix are nulled, so the array holds no dropped duplicates.
            Arrays.fill(elements, uniques, size, null);
            // The array is trimmed only when less than half of it is used. In the example, 3 < 4 /
            // 2 is false, so the length-4 array is kept.
            if (uniques < elements.length / 2) {
                elements = Arrays.copyOf(elements, uniques);
            }
            sortedImmutableSet = new SortedImmutableSet(ImmutableArray.fromArray(uniques, elements), naturalOrdering);
        }
        // arrayShared is raised because the array has been handed to the result.
        this.size = sortedImmutableSet.elements.size();
        arrayShared = true;
        return sortedImmutableSet;
    }
}
