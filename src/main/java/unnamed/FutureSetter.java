/*
 * Runnable that, while the target ValueFuture's setter is still this object, unwraps the input
 * future's outcome and stores it there.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureSetter implements Runnable {
    public final ValueFuture future;
    public final ListenableFuture input;

    public FutureSetter(ValueFuture owner, ListenableFuture input) {
        this.future = owner;
        this.input = input;
    }

    @Override
    public final void run() {
        if (this.future.setter != this) {
            return;
        }
        Object resolved = UpdaterTarget.unwrap(this.input);
        // Swaps this setter for the resolved value only if it is unchanged, and completes the
        // future only on success.
        if (UpdaterTarget.LOCK.compareAndSet(this.future, (Object) this, resolved)) {
            UpdaterTarget.complete(this.future);
        }
    }
}
