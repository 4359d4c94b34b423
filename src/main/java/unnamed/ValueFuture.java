/*
 * Settable future in which each setter succeeds only by moving the value from null with a
 * compare-and-set. The first of setValue, setException or setFuture to succeed wins, and later
 * calls return false. A successful direct set then calls complete.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ValueFuture extends FutureBase {
    public final boolean setValue(Object obj) {
        // null is replaced by the shared NULL_VALUE marker, so a completed null result stays
        // distinct from the unset null state.
        if (obj == null) {
            obj = FutureBase.NULL_VALUE;
        }
        if (FutureBase.ATOMIC_HELPER.casValue(this, null, obj)) {
            FutureBase.complete(this);
            return true;
        }
        return false;
    }

    public final boolean setException(Throwable th) {
        Failure failure = new Failure(th);
        if (!FutureBase.ATOMIC_HELPER.casValue(this, null, failure)) {
            return false;
        }
        FutureBase.complete(this);
        return true;
    }

    public final boolean setFuture(ListenableFuture future) {
        future.getClass();
        Object obj = this.value;
        if (obj == null) {
            if (future.isDone()) {
                Object futureValue = FutureBase.getFutureValue(future);
                if (!FutureBase.ATOMIC_HELPER.casValue(this, null, futureValue)) {
                    return false;
                }
                FutureBase.complete(this);
                return true;
            }
            // A pending future is stored as a FutureSetter placeholder, and then the listener is
            // attached on the direct executor. If attaching throws, the placeholder is swapped for
            // a Failure, or for the shared fallback if building the Failure also throws. true is
            // still returned in that case.
            FutureSetter futureSetter = new FutureSetter(this, future);
            if (FutureBase.ATOMIC_HELPER.casValue(this, null, futureSetter)) {
                try {
                    future.addListener(futureSetter, DirectExecutor.INSTANCE);
                    return true;
                } catch (Throwable th) {
                    Failure failure;
                    try {
                        failure = new Failure(th);
                    } catch (Throwable unused) {
                        failure = Failure.FALLBACK_INSTANCE;
                    }
                    FutureBase.ATOMIC_HELPER.casValue(this, futureSetter, failure);
                    return true;
                }
            }
            obj = this.value;
        }
        // When this future was already cancelled, the given future is cancelled too, with the same
        // interrupt flag.
        if (obj instanceof Cancellation) {
            future.cancel(((Cancellation) obj).wasInterrupted);
        }
        return false;
    }
}
