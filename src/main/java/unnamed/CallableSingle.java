/*
 * Adapts a Callable into a completable-style source. Each subscription runs the callable on the
 * subscribing thread. A non-null result becomes onSuccess, a null result becomes onComplete, and a
 * thrown error becomes onError. The ResourceDisposable given to the emitter lets the subscriber
 * cancel, and after cancellation no signal is sent.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableSingle extends CompletableBase implements Callable {
    public final Callable callable;

    public CallableSingle(Callable callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(CompletableEmitter emitter) {
        ListenerRegistry registry = EmptyActions.empty;

        ResourceDisposable disposable = new ResourceDisposable(registry);
        emitter.onSubscribe(disposable);

        // A subscriber that cancels inside onSubscribe stops the callable from ever running.
        if (disposable.isDisposed()) {
            return;
        }

        Object result = null;

        // Execute the user's callable
        try {
            result = this.callable.call();
        }
        catch (Throwable throwable) {
            Preconditions.throwIfFatal(throwable);

            // Once disposed, the subscriber can no longer receive the error, so it goes to
            // ErrorReporter rather than being dropped.
            if (disposable.isDisposed()) {
                ErrorReporter.reportError(throwable);
            } else {
                emitter.onError(throwable);
            }
            return;
        }

        // Check disposal again before emitting success
        if (disposable.isDisposed()) {
            // A subscriber that cancelled while the callable ran receives neither success nor
            // completion.
            return;
        }

        // Emit based on result
        if (result == null) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(result);
        }
    }

    @Override
    public final Object call() throws Exception {
        // Lets this source be used directly as a Callable, rethrowing whatever the wrapped
        // callable throws.
        return this.callable.call();
    }
}
