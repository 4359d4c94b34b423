/*
 * Adapts one Iterator to IteratorProvider by returning that same instance on every call, so its
 * elements can be walked only once.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements IteratorProvider {
    public final Iterator iterator;

    public IterableWrapper(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final Iterator iterator() {
        return iterator;
    }
}
