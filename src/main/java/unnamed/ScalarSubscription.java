/*
 * A subscription that hands one value to its subscriber, either on the first valid request or
 * through poll when fused. The AtomicInteger state decides ownership, and compareAndSet from 0
 * lets only one caller emit.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

// State: 0 = not yet requested, 1 = value taken or cleared, 2 = cancelled
@SuppressWarnings("serial")
public final class ScalarSubscription extends AtomicInteger implements FusedSubscription {
	public final Subscriber2 subscriber;
	public final Object value;

	public ScalarSubscription(Subscriber2 subscriber, Object value) {
		this.subscriber = subscriber;
		this.value = value;
	}

	@Override
	public void request(long n) {
		if (!RequestValidator.validate(n)) {
			return;
		}

		if (compareAndSet(0, 1)) {
			Object v = value;
			Subscriber2 s = subscriber;
			s.onNext(v);

			// onComplete is skipped if the subscriber cancelled during onNext.
			if (get() != 2) {
				s.onComplete();
			}
		}
	}

	@Override
	public void cancel() {
		lazySet(2);
	}

	@Override
	public boolean offer(Object value) {
		throw new UnsupportedOperationException("Should not be called!");
	}

	@Override
	public Object poll() {
		if (get() == 0) {
			lazySet(1);
			return value;
		}
		return null;
	}

	@Override
	public boolean isEmpty() {
		// Reports empty once the value has been taken, cleared or cancelled.
		return get() != 0;
	}

	@Override
	public void clear() {
		lazySet(1);
	}

	@Override
	public int requestFusion(int mode) {
		// Only mode bit 1 is granted; a request without that bit gets 0.
		return mode & 1;
	}
}
