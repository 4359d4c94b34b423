/*
 * Builds the source separately for each subscriber: every subscription applies the mapper to the
 * stored supplier and subscribes to the publisher it returns. A mapper that throws, or a result
 * that fails the not-null check, reaches the subscriber as an error. A publisher that is also a
 * Callable is called directly, and its single value is emitted, or completion is signalled when
 * the value is null, without subscribing.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeferredPublisher extends BaseObservable {
    public final Object supplier;
    public final Consumer2 mapper;

    public DeferredPublisher(Object supplier, Consumer2 mapper) {
        this.supplier = supplier;
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(Subscriber2 s) {
        SourcePublisher p;
        try {
            Object object = this.mapper.apply(this.supplier);
            AppUtils.checkNotNull(object, "The mapper returned a null Publisher");
            p = (SourcePublisher)object;
        } catch (Throwable e) {
            EmptySubscription.error(e, s);
            return;
        }
        // Callable sources are short-circuited, so their value is taken at once instead of through
        // subscribe.
        if (p instanceof Callable) {
            Object v;
            try {
                v = ((Callable)p).call();
            } catch (Throwable e) {
                // Failures of the call are passed to reportFatal before being signalled, unlike
                // failures of the mapper.
                ErrorReporter2.reportFatal(e);
                EmptySubscription.error(e, s);
                return;
            }

            if (v != null) {
                s.onSubscribe(new ScalarSubscription(s, v));
            } else
                EmptySubscription.complete(s);
        } else
            p.subscribe(s);
    }
}
