/*
 * Read-only ListIterator that casts each element of the delegate to String and rejects add, remove
 * and set with UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    /**
     * Must be assigned before use, because every read method calls it directly.
     */
    public ListIterator delegate;

    @Override
    public final void add(Object value) {
        // The cast runs before the throw, so a non-String argument fails with ClassCastException
        // instead.
        String value1 = (String)value;
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final Object next() {
        // Throws ClassCastException if the delegate yields an element that is not a String;
        // previous does the same.
        return (String)this.delegate.next();
    }

    @Override
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String)this.delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object value) {
        String value1 = (String)value;
        throw new UnsupportedOperationException();
    }
}
