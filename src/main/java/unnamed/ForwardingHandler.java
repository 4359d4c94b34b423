/*
 * Wraps each subscriber in a new ForwardingSubscriber and subscribes that wrapper to the upstream
 * source.
 */
package unnamed;

public final class ForwardingHandler extends UpstreamObservable {
    public ForwardingHandler(BaseObservable baseObservable) {
        super(baseObservable);
    }

    @Override // unnamed.UpstreamObservable
    public final void handleEvent(Subscriber2 subscriber) {
        // A separate wrapper is made for each subscription, so subscribers never share one.
        ForwardingSubscriber forwarder = new ForwardingSubscriber(subscriber);
        this.source.subscribe(forwarder);
    }
}
