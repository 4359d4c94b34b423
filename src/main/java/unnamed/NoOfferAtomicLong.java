/*
 * AtomicLong that is also a FusedQueue but rejects offer with UnsupportedOperationException, for
 * subclasses that never accept items through offer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class NoOfferAtomicLong extends AtomicLong implements FusedQueue {
    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
