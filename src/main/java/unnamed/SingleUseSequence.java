package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Sequence wrapper whose iterator can be obtained only once.
 */
public final class SingleUseSequence implements ItemSequence {

    public final AtomicReference source;

    public SingleUseSequence(IterableWrapper iterableWrapper) {
        this.source = new AtomicReference<>(iterableWrapper);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet(null) hands the source to exactly one caller, even across threads; later calls
        // log an error and throw IllegalStateException.
        ItemSequence sequence = (ItemSequence) this.source.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        Logger2.error("This sequence can be consumed only once.");
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
