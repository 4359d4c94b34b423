/*
 * Subscribes upstream through a wrapper picked by mode. Mode 0 wraps the subscriber with a
 * FirstConsumer, mode 1 with a Consumer2, and any other mode with a MapperFunction inside a
 * ToStringHelper.
 */
package unnamed;

public final class OperatorWrapper extends CoroutineStackFrame {
    public final CoroutineStackFrame upstream;
    public final Object arg;
    public final int mode;

    public OperatorWrapper(CoroutineStackFrame source, Object operator, int fusionMode) {
        this.mode = fusionMode;
        this.upstream = source;
        this.arg = operator;
    }

    @Override
    public final void subscribeActual(AnimationEndAction subscriber) {
        switch (mode) {
            case 0:
                SubscriberWrapper bs = new SubscriberWrapper(subscriber, (FirstConsumer) arg, 0);
                upstream.subscribe(bs);
                return;
            case 1:
                SubscriberWrapper cs = new SubscriberWrapper(subscriber, (Consumer2) arg, 1);
                upstream.subscribe(cs);
                return;
            default:

                // In this branch the subscriber receives the helper's disposable through
                // onSubscribe before upstream.subscribe runs, so it holds a handle before any
                // upstream signal can arrive.
                ToStringHelper mes = new ToStringHelper(subscriber, (MapperFunction) arg);
                subscriber.onSubscribe((SubscriptionHandle) mes.disposable);
                upstream.subscribe(mes);
                return;
}
}
}
