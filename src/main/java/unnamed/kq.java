/*
 * Collection helpers: first and last throw NoSuchElementException on an empty list, getOrNull is a
 * bounds-checked lookup, joinTo and joinToString$default build text from the elements, and toSet
 * returns an insertion-ordered set sized to the input.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class kq extends ListUtilsBase {
    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static Object getOrNull(IndexedCollection indexedCollection, int i) {
        // Out-of-range indexes yield null; with size 3, i = 3 and i = -1 both return null. A
        // stored null element also returns null.
        if (i < 0 || i >= indexedCollection.getSize()) {
            return null;
        }
        return indexedCollection.get(i);
    }

    // charSequence4 (the truncation marker) is accepted but not used.
    public static final void joinTo(Iterable iterable, StringBuilder sb, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, aj0 transform) {
        // The prefix and postfix are written even for empty input, so an empty iterable with "["
        // and "]" gives "[]".
        sb.append(charSequence2);
        int i = 0;
        for (Object next : iterable) {
            boolean z = true;
            i++;
            // The separator goes only before the second and later elements.
            if (i > 1) {
                sb.append(charSequence);
            }
            if (transform != null) {
                sb.append((CharSequence) transform.invoke(next));
            } else {
                // Without a transform, a null element is appended as "null" through the
                // CharSequence overload, a Character as a single char, and anything else through
                // toString.
                if (next != null) {
                    z = next instanceof CharSequence;
                }
                if (z) {
                    sb.append((CharSequence) next);
                } else if (next instanceof Character) {
                    sb.append(((Character) next).charValue());
                } else {
                    sb.append((CharSequence) next.toString());
                }
            }
        }
        sb.append(charSequence3);
    }

    // Bits of the mask select the default for separator (1), prefix (2), postfix (4) and transform (0x20).
    public static String joinToString$default(Iterable iterable, String separator, String prefix, String postfix, aj0 transform, int mask) {
        // With mask 7, the list [a, b] gives "a, b".
        String usedSeparator = (mask & 1) != 0 ? ", " : separator;
        String usedPrefix = (mask & 2) != 0 ? "" : prefix;
        String usedPostfix = (mask & 4) != 0 ? "" : postfix;
        aj0 usedTransform = (mask & 0x20) != 0 ? null : transform;
        StringBuilder sb = new StringBuilder();
        joinTo(iterable, sb, usedSeparator, usedPrefix, usedPostfix, "...", usedTransform);
        return sb.toString();
    }

    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static final void addAllTo(Iterable iterable, AbstractCollection abstractCollection) {
        for (Object item : iterable) {
            abstractCollection.add(item);
        }
    }

    public static Set toSet(Iterable iterable) {
        boolean z = iterable instanceof Collection;
        if (z) {
            Collection collection = (Collection) iterable;
            // Collections are sized up front: 0 returns the shared empty set, 1 an immutable
            // singleton, and larger sizes a presized LinkedHashSet that keeps first-seen order and
            // drops duplicates.
            switch (collection.size()) {
                case 0:
                    return EmptySetHolder.instance;
                case 1:
                    // A List is read with get(0) instead of an iterator.
                    return Collections.singleton(iterable instanceof List ? ((List) iterable).get(0) : collection.iterator().next());
                default:
                    LinkedHashSet linkedHashSet = new LinkedHashSet(ListSorter.mapCapacity(collection.size()));
                    addAllTo(iterable, linkedHashSet);
                    return linkedHashSet;
            }
        } else {
            // For a plain Iterable, the set is filled first and the return type is chosen by its
            // final size, so an iterable yielding x twice returns a singleton.
            LinkedHashSet linkedHashSet2 = new LinkedHashSet();
            addAllTo(iterable, linkedHashSet2);
            switch (linkedHashSet2.size()) {
                case 0:
                    return EmptySetHolder.instance;
                case 1:
                    return Collections.singleton(linkedHashSet2.iterator().next());
                default:
                    return linkedHashSet2;
            }
        }
    }
}
