/*
 * A fixed state that always reports active and never recycled, and returns itself from copy
 * instead of a new object.
 */
package unnamed;

public final class ClickableCompat extends LinkedListHead implements IncompleteState {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final ClickableCompat copy() {
        return this;
    }

    @Override
    public final boolean isRecycled() {
        return false;
    }
}
