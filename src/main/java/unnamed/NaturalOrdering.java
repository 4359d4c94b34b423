/*
 * A serializable singleton comparator that orders objects by their own compareTo and prints itself
 * as "Ordering.natural()".
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends BaseComparator implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // These getClass calls make a null on either side throw NullPointerException before
        // compareTo runs.
        comparable.getClass();
        comparable2.getClass();
        return comparable.compareTo(comparable2);
    }

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }

    public NaturalOrdering() {
        super(0);
    }
}
