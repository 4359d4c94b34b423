/*
 * Holds a value that is computed by a Function0 the first time getValue is called, then reused.
 * LazyConstants.INSTANCE is the sentinel meaning "not computed yet". A volatile read serves the
 * fast path, and a synchronized double check makes sure the initializer runs at most once across
 * threads.
 */
package unnamed;

import java.io.Serializable;

public final class LazyValue implements Serializable {
    public volatile Object cachedValue;
    public Function0 initializer;
    public final Object lock;

    public LazyValue(Function0 function0) {
        this.initializer = function0;
        this.cachedValue = LazyConstants.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object objInvoke = this.cachedValue;
        LazyConstants lazyConstants = LazyConstants.INSTANCE;
        // Fast path: any value other than the sentinel, including null, is already computed and is
        // returned without locking.
        if (objInvoke != lazyConstants) {
            return objInvoke;
        }
        synchronized (this.lock) {
            objInvoke = this.cachedValue;
            // Re-checks under the lock because another thread may have finished initializing
            // between the first read and acquiring the lock.
            if (objInvoke == lazyConstants) {
                Function0 function0 = this.initializer;
                function0.getClass();
                objInvoke = function0.invoke();
                this.cachedValue = objInvoke;
                // Drops the initializer once the value is stored, so whatever it captured can be
                // collected.
                this.initializer = null;
            }
        }
        return objInvoke;
    }

    @Override
    public final String toString() {
        // Checks the sentinel directly so that printing never triggers the computation.
        return this.cachedValue != LazyConstants.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
