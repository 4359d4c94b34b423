/*
 * Completable that subscribes its upstream through an EmitterAdapter wrapping each downstream
 * observer, and that can be turned into a BaseObservable through a ForwardingHandler over the same
 * upstream.
 */
package unnamed;

public final class PublisherWrapper extends CompletableBase {
    public final UpstreamCompletable upstream;
    public PublisherWrapper(UpstreamCompletable upstream) {
        this.upstream = upstream;
    }
    @Override
    public final void subscribeActual(CompletableEmitter observer) {
        EmitterAdapter observable = new EmitterAdapter(observer);
        // Each subscription gets a new adapter, so upstream is subscribed once per observer.
        upstream.subscribe(observable);
    }
    public final BaseObservable toFlowable() {
        return new ForwardingHandler(upstream);
    }
}
