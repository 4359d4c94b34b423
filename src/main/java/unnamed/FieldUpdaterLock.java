/*
 * Marks waiter nodes through an int field updater. tryEnqueue succeeds only for the caller that
 * moves the node's field from 0 to -1, and removeNode sets it back to 0 so the node can be claimed
 * again.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class FieldUpdaterLock extends CoroutineUtils {
    public final AtomicIntegerFieldUpdater updater;

    public FieldUpdaterLock(AtomicIntegerFieldUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    public final boolean tryEnqueue(Waiter node) {
        return this.updater.compareAndSet(node, 0, -1);
    }

    @Override
    public final void removeNode(Waiter node) {
        this.updater.set(node, 0);
    }
}
