/*
 * Observable that forwards each subscription to the wrapped delegate, passing it an ActivityRef
 * built from this instance and the downstream observer.
 */
package unnamed;

public final class DelegatingInterceptor extends AbstractObservable {
    public final AbstractObservable delegate;

    public DelegatingInterceptor(AbstractObservable abstractObservable, MultiFunctionAdapter multiFunctionAdapter) {
        this.delegate = abstractObservable;
    }

    @Override // unnamed.AbstractObservable
    public final void subscribeActual(ValueObserver observer) {
        this.delegate.subscribe(new ActivityRef(this, observer));
    }
}
