/*
 * Joins two futures into one object that is both a ScheduledFuture and a ListenableFuture. The
 * result, listeners, and the done and cancelled states come from delegate. The delay and the
 * ordering against other Delayed values come from scheduledDelegate. Cancelling reaches
 * scheduledDelegate only after delegate has accepted the cancel, so a result that is already
 * complete leaves the scheduled task alone.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledListenableFuture extends ForwardingFutureBase implements ScheduledFuture, ListenableFuture, Future {
    /**
     * Owns the result: get, addListener, isDone, isCancelled and getDelegate all read this future.
     */
    public final ListenableFutureImpl delegate;
    /**
     * Used only for timing: getDelay and compareTo read it, and cancel stops it once delegate has
     * been cancelled.
     */
    public final ScheduledFuture scheduledDelegate;

    public ScheduledListenableFuture(ListenableFutureImpl listenableFuture, ScheduledFuture scheduledFuture) {
        super(10);
        this.delegate = listenableFuture;
        this.scheduledDelegate = scheduledFuture;
    }

    public final boolean cancelDelegate(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override // com.google.common.util.concurrent.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // delegate.cancel returns false when the future has already completed or been cancelled.
        // In that case the scheduled task is left running and false is returned.
        boolean cancelled = cancelDelegate(mayInterruptIfRunning);
        if (cancelled) {
            scheduledDelegate.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Compares only through the scheduled task's delay. A value that is not Delayed throws
        // ClassCastException here.
        return scheduledDelegate.compareTo((Delayed) obj);
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        return scheduledDelegate.getDelay(timeUnit);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final Object getDelegate() {
        return delegate;
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, timeUnit);
    }
}
