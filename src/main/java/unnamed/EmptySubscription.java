/*
 * A shared completable that, on each subscription, hands the observer EmptyDisposable.INSTANCE and
 * completes at once; as a ConstantCallable, its call() yields null.
 */
package unnamed;

public final class EmptySubscription extends CompletableBase implements ConstantCallable {
    public static final EmptySubscription INSTANCE = new EmptySubscription();

    @Override
    public final Object call() {
        return null;
    }

    @Override
    public final void subscribeActual(CompletableEmitter observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }
}
