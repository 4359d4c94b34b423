/*
 * Wraps a Runnable so it can run once, be cancelled through its scheduled Future, and be disposed
 * from any thread, using lock-free compare-and-set loops on three slots. Each slot moves from a
 * live value to a terminal marker. Whichever of run and dispose swaps slot 0 away from the
 * observer calls its onTaskDone. Whichever of run and dispose claims slot 1 first decides whether
 * a Future is cancelled.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

// Slot 0 holds the completion observer, slot 1 the scheduled future, slot 2 the running thread.
public final class DisposableFutureTask extends AtomicReferenceArray implements Runnable, Callable, Disposable2 {
    /**
     * DONE marks slot 0 after dispose and DISPOSED marks it after run. The two CANCELLED markers
     * in slot 1 record whether cancellation asked for an interrupt.
     */
    public static final Object DONE = new Object();
    public static final Object CANCELLED = new Object();
    public static final Object CANCELLED_INTERRUPTED = new Object();
    public static final Object DISPOSED = new Object();
    public final Runnable task;

    public DisposableFutureTask(Runnable task, CompletionObserver observer) {
        super(3);
        this.task = task;
        this.lazySet(0, observer);
    }

    /**
     * Installs the future only while slot 1 is still live. A future arriving after dispose is
     * cancelled at once with the recorded interrupt choice, and one arriving after run completes
     * is ignored.
     */
    public final void setFuture(Future delegate) {
        Object current;
        do {
            current = this.get(1);
            if (current == DISPOSED)
                return;

            if (current == CANCELLED) {
                delegate.cancel(false);
                return;
            }

            if (current == CANCELLED_INTERRUPTED) {
                delegate.cancel(true);
                return;
            }
        } while (!this.compareAndSet(1, current, delegate));

    }

    @Override
    public final Object call() {
        this.run();
        return null;
    }

    @Override
    public final void dispose() {
        Object observer;
        boolean cancel;

        while (true) {
            observer = this.get(1);
            if (observer == DISPOSED) {
                break;
            }

            if (observer == CANCELLED) {
                break;
            }

            if (observer == CANCELLED_INTERRUPTED) {
                break;
            }

            // Interrupts only when another thread runs the task, so disposing from inside the task
            // never interrupts its own thread; a null slot 2 also counts as another thread.
            cancel = this.get(2) != Thread.currentThread();

            Object next = CANCELLED;
            if (cancel) next = CANCELLED_INTERRUPTED;
            if (this.compareAndSet(1, observer, next)) {
                if (observer != null) {
                    ((Future) observer).cancel(cancel);
                }
                break;
            }
        }

        // Only the caller that swaps a live observer to DONE notifies it; a null observer or one
        // already taken by run is left alone.
        do {
            observer = this.get(0);
            if (observer == DISPOSED) {
                return;
            }

            if (observer == DONE) {
                return;
            }

            if (observer == null) {
                return;
            }
        } while (!this.compareAndSet(0, observer, DONE));

        CompletionObserver observer1 = (CompletionObserver) observer;
        observer1.onTaskDone(this);
    }

    @Override
    public final void run() {
        Object observer2 = CANCELLED_INTERRUPTED;
        Object observer = CANCELLED;
        Object observer1 = DONE;
        Object observer3 = DISPOSED;

        // Slot 2 exposes the running thread so dispose can decide whether to interrupt it, and it
        // is cleared before the observer is notified.
        this.lazySet(2, Thread.currentThread());
        try {
            task.run();
        } catch (Throwable error) {
            try {
                // A task failure is reported and then swallowed. Only if reporting itself throws
                // does the cleanup run here and that throwable propagate.
                ErrorReporter.report(error);
            } catch (Throwable throwable) {
                this.lazySet(2, null);
                Object current = this.get(0);
                if (current != observer1 && this.compareAndSet(0, current, observer3) && current != null) {
                    ((CompletionObserver) current).onTaskDone(this);
                }

                do {
                    current = this.get(1);
                } while (current != observer && current != observer2 && !this.compareAndSet(1, current, observer3));

                throw throwable;
            }
        }

        this.lazySet(2, null);

        Object current = this.get(0);
        if (current != observer1 && this.compareAndSet(0, current, observer3) && current != null) {
            ((CompletionObserver) current).onTaskDone(this);
        }

        do {
            current = this.get(1);
        } while (current != observer && current != observer2 && !this.compareAndSet(1, current, observer3));
    }
}
