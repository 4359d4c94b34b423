/*
 * Holds an unmodifiable list of carousel slots with a scale, a current start index, an end index
 * and a total size. The constructor also counts how many slots in the inclusive start-to-end range
 * have zero weight. The accessors return slots by position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselItemList {

    public final float scale;
    public final List items;
    public final int startIndex;
    public final int totalSize;
    public int zeroCount;
    public final int endIndex;

    public CarouselItemList(float scale, ArrayList slots, int startIndex, int endIndex, int totalSize) {
        this.scale = scale;
        this.items = Collections.unmodifiableList(slots);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // The count includes both ends, so startIndex 1 and endIndex 3 check three slots; an index
        // past the list's size throws.
        for (int i = startIndex; i <= endIndex; i++) {
            if (((CarouselSlot) slots.get(i)).weight == 0.0f) {
                this.zeroCount++;
            }
        }
        this.totalSize = totalSize;
    }

    public final CarouselSlot getCurrent() {
        return (CarouselSlot) this.items.get(this.startIndex);
    }

    public final CarouselSlot getFirst() {
        return (CarouselSlot) this.items.get(0);
    }

    public final CarouselSlot getEndItem() {
        return (CarouselSlot) this.items.get(this.endIndex);
    }

    public final CarouselSlot getLast() {
        List list = this.items;
        return (CarouselSlot) list.get(list.size() - 1);
    }
}
