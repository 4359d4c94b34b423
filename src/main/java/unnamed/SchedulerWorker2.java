/*
 * Worker that hands runnables to a WorkerExecutor and registers each one in one of two
 * DisposableSets, both nested in one composite set. Disposing the worker sets the disposed flag
 * and disposes the composite. After that, scheduleNow returns EmptyDisposable.INSTANCE and
 * scheduleDelayed does nothing.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Worker that runs tasks on an executor and tracks them so that all can be disposed together.
 */
public final class SchedulerWorker2 extends Scheduler {

    /**
     * volatile, so a dispose on one thread is seen by scheduling calls made on other threads.
     */
    public volatile boolean disposed;

    public final WorkerExecutor executor;

    public final DisposableSet delayedTasks;

    public final DisposableSet immediateTasks;

    // Holds both task sets so a single dispose cancels everything
    public final DisposableSet compositeTasks;

    public SchedulerWorker2(WorkerExecutor executorpool) {
        this.executor = executorpool;
        this.delayedTasks = new DisposableSet(1);
        this.immediateTasks = new DisposableSet(0);
        this.compositeTasks = new DisposableSet(1);
        // Nesting both sets here lets the single compositeTasks.dispose call in dispose reach
        // every tracked task.
        this.compositeTasks.add(this.delayedTasks);
        this.compositeTasks.add(this.immediateTasks);
    }

    @Override
    public final Disposable2 scheduleNow(Runnable runnable, TimeUnit timeUnit) {
        // Returned unchanged when the worker is already disposed, so callers still get a
        // Disposable.
        Disposable2 result = EmptyDisposable.INSTANCE;
        if (!this.disposed) {
            TaskExecutor worker = this.executor;
            DisposableSet tasks = this.immediateTasks;
            result = worker.schedule(runnable, TimeUnit.NANOSECONDS, tasks);
        }
        return result;
    }

    @Override
    public final void scheduleDelayed(TimedRunnable action) {
        if (!this.disposed) {
            TaskExecutor worker = this.executor;
            DisposableSet tasks = this.delayedTasks;
            worker.schedule(action,
                    TimeUnit.MILLISECONDS,
                    tasks);
        }
    }

    @Override
    public final void dispose() {
        // The guard makes dispose idempotent: a second call finds disposed already true and does
        // nothing.
        if (!this.disposed) {
            this.disposed = true;
            this.compositeTasks.dispose();
        }
    }

}
