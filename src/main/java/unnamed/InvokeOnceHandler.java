/*
 * The compareAndSet from 0 to 1 on the volatile flag lets only the first invoke call, even among
 * concurrent ones, pass its cause to onCancel. Every later call does nothing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Wraps another handler and ensures that it is invoked at most once.
 */
public final class InvokeOnceHandler extends CompletionNode {
	private volatile int _invoked$volatile;
	public final CancelCallback onCancel;

	public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");

	public InvokeOnceHandler(CancelCallback onCancel) {
		this.onCancel = onCancel;
		this._invoked$volatile = 0;
	}

	@Override
	public final boolean isCancellable() {
		return true;
	}

	@Override
	public final void invoke(Throwable cause) {
		if (invokedUpdater.compareAndSet(this, 0, 1)) {this.onCancel.invoke(cause);}
	}
}
