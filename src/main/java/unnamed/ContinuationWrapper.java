/*
 * Wraps a cancellable continuation for a SuspendMutex waiter. Every call except tryResume goes
 * straight to delegate. tryResume also sets how the mutex reacts to cancellation and releases its
 * owner slot once the resume succeeds.
 */
package unnamed;

public final class ContinuationWrapper implements CancellableCallback, ContinuationCallback {

    public final SuspendMutex owner;

    public final CancellableCont delegate;

    public ContinuationWrapper(SuspendMutex owner, CancellableCont delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onCancellation(NodeValue value, int index) {
        delegate.onCancellation(value, index);
    }

    @Override
    public final ResumeToken tryResume(Object obj, TriFunction handler) {
        KotlinUnit kotlinUnit = (KotlinUnit) obj;
        // The handler argument is not used. An UnlockOnCancel bound to this mutex and wrapper is
        // passed instead, and a value that is not a KotlinUnit throws ClassCastException on the
        // cast above.
        ResumeToken token = delegate.tryResume(kotlinUnit, new UnlockOnCancel(owner, this));
        // A null token means the continuation could not be resumed, so the owner slot is left as
        // it is. On success it is cleared through SuspendMutex.OWNER.
        if (token != null) {
            SuspendMutex.OWNER.set(owner, null);
        }
        return token;
    }

    @Override
    public final void completeResume(Object obj) {
        delegate.completeResume(obj);
    }

    @Override
    public final ChannelCont getContext() {
        return delegate.context;
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
