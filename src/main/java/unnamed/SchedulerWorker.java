/*
 * Scheduler that runs tasks on one scheduled executor and tracks each submitted task in a shared
 * group. dispose stops new work and disposes the whole group at once.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SchedulerWorker extends Scheduler {
    public final TaskOwner compositeDisposable;
    public final ScheduledExecutorService executor;
    public volatile boolean disposed;

    public SchedulerWorker(ScheduledExecutorService scheduledExecutorService) {
        this.executor = scheduledExecutorService;
        this.compositeDisposable = new TaskOwner(0);
    }

    @Override
    public final Disposable2 schedule(Runnable runnable, TimeUnit timeUnit) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        // After disposal, scheduling does nothing and returns the shared empty disposable.
        if (this.disposed) {
            return emptyDisposable;
        }
        DisposableFutureTask disposableFutureTask = new DisposableFutureTask(runnable, this.compositeDisposable);
        this.compositeDisposable.add(disposableFutureTask);
        ExecutorService executorService = this.executor;
        try {
            disposableFutureTask.setFuture(executorService.submit((Callable) disposableFutureTask));
            return disposableFutureTask;
        } catch (RejectedExecutionException e) {
            dispose();
            ErrorReporter.onError(e);
            return emptyDisposable;
        }
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        this.compositeDisposable.dispose();
    }
}
