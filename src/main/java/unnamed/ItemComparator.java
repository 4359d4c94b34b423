/*
 * Sorts strings shortest first and breaks length ties with String.compareTo, so "AB" comes before
 * "ABC" and "AB" before "AC".
 */
package unnamed;

import java.util.Comparator;

/** Orders macro names: fewer buttons first, then by letter. */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        String a = (String) first;
        String b = (String) second;
        return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
    }
}
