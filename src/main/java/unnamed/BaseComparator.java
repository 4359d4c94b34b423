/*
 * Abstract raw Comparator base whose two constructors both do nothing, including the one taking an
 * int.
 */
package unnamed;

import java.util.Comparator;

public abstract class BaseComparator implements Comparator {
    public BaseComparator() {
    }

    public BaseComparator(int ignored) {
    }
}
