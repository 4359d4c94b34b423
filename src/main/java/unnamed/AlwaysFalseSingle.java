/*
 * Completes each subscriber at once: it hands over an empty disposable, then delivers
 * Boolean.FALSE as the single result.
 */
package unnamed;

public final class AlwaysFalseSingle extends AbstractObservable {
    @Override
    public final void subscribeActual(ValueObserver subscriber) {
        subscriber.onSubscribe(EmptyDisposable.INSTANCE);
        subscriber.onSuccess(Boolean.FALSE);
    }
}
