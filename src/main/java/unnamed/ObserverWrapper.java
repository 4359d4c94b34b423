/*
 * Wraps an upstream source and, on each subscription, inserts one of three subscribers chosen by
 * kind: a filter, a callback or a buffering one. A ConditionalObserver downstream gets a
 * ConditionalOperatorSubscriber, so it keeps the conditional path. Other observers get the plain
 * FilterSubscriber or CallbackSubscriber. The type of value must match kind, since each case casts
 * it.
 */
package unnamed;

import java.util.ArrayList;

public final class ObserverWrapper extends UpstreamObservable {
    public final int kind;
    public final Object value;

    /**
     * The one-argument constructor fixes kind 2 and ListSupplier.INSTANCE, so it always builds the
     * buffering variant.
     */
    public ObserverWrapper(UpstreamSource source) {
        super(source);
        this.kind = 2;
        this.value = ListSupplier.INSTANCE;
    }

    public ObserverWrapper(BaseObservable source, Object value, int opcode) {
        super(source);
        this.kind = opcode;
        this.value = value;
    }
    @Override
    public final void subscribeActual(Subscriber2 observer) {
        switch (kind) {
            case 0: {
                ObjectFilter filter = (ObjectFilter) value;
                if (observer instanceof ConditionalObserver) {
                    ConditionalOperatorSubscriber conditional = new ConditionalOperatorSubscriber((ConditionalObserver)observer, filter, 0);
                    super.source.subscribe(conditional);
                } else {
                    FilterSubscriber plain = new FilterSubscriber(observer, filter);
                    super.source.subscribe(plain);
                }
                break;
            }

            case 1: {
                AppCallbackHub hub = (AppCallbackHub) value;
                if (observer instanceof ConditionalObserver) {
                    ConditionalOperatorSubscriber conditional = new ConditionalOperatorSubscriber((ConditionalObserver)observer, hub, 1);
                    super.source.subscribe(conditional);
                } else {
                    CallbackSubscriber plain = new CallbackSubscriber(observer, hub);
                    super.source.subscribe(plain);
                }
                break;
            }

            default: {
                Object buffer;
                // If value is not a ListSupplier, the cast throws. The error goes to
                // ErrorReporter2.throwIfFatal and then to the observer through
                // EmptySubscriptions.error, and nothing is subscribed upstream.
                try {
                    ((ListSupplier) value).getClass();
                    buffer = new ArrayList();
                } catch (Throwable error) {
                    ErrorReporter2.throwIfFatal(error);
                    EmptySubscriptions.error(error, observer);
                    return;
                }
                // Each subscription gets its own new ArrayList, so separate subscribers never
                // share a buffer.
                BufferSubscriber bufferSubscriber = new BufferSubscriber(observer);
                bufferSubscriber.buffer = buffer;
                super.source.subscribe(bufferSubscriber);
                break;
            }
        }


    }}
