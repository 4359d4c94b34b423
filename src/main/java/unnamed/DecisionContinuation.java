/*
 * Continuation whose resume path races on an atomic decision field, where state 0 means undecided.
 * resumeWith simply forwards to tryResume.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class DecisionContinuation extends ScopedCoroutine {
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(DecisionContinuation.class,
            "_decision$volatile");
    private volatile int _decision$volatile;

    @Override // unnamed.ScopedCoroutine
    public final void tryResume(Object obj) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        int value;
        do {
            atomicIntegerFieldUpdater = DECISION_UPDATER;
            value = atomicIntegerFieldUpdater.get(this);
            if (value != 0) {
                if (value == 1) {
                    ClassRegistry.resumeCancellable(AppUtils.intercepted(this.continuation), ErrorReporter.recoverResult(obj));
                    return;
                } else {
                    Logger2.logIllegalState("Already resumed");
                    return;
                }
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, 0, 2));
    }

    @Override // unnamed.ScopedCoroutine
    public final void resumeWith(Object obj) {
        tryResume(obj);
    }

    public DecisionContinuation(Continuation continuation, ChannelCell channelCell) {
        super(continuation, channelCell);
    }
}
