/*
 * Keeps a ten-minute deadline for each work id on a single-threaded scheduled executor. schedule
 * replaces any earlier entry for the id and stores a TimeLimitRunnable and a listener under it.
 * cancel removes both entries. Both maps are changed only while holding lock, so the scheduling
 * thread and the timer thread see them in a consistent state.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {

    static {
        LogTagFactory.tagFor("WorkTimer");
    }

    public final ScheduledExecutorService executor;
    /**
     * Keyed by work id and holding at most one runnable per id; callbacks keeps the listener for
     * the same id.
     */
    public final HashMap scheduledTasks;
    public final HashMap callbacks;
    public final Object lock;

    public WorkTimer() {
        WorkTimerThreadFactory workTimerThreadFactory = new WorkTimerThreadFactory();
        workTimerThreadFactory.threadCount = 0;
        this.scheduledTasks = new HashMap();
        this.callbacks = new HashMap();
        this.lock = new Object();
        // One worker thread runs every deadline in order, created through a factory whose counter
        // starts at 0.
        this.executor = Executors.newSingleThreadScheduledExecutor(workTimerThreadFactory);
    }

    public final void schedule(String workSpecId, TimeLimitListener listener) {
        synchronized (this.lock) {
            LogTagFactory.get().log();
            // Cancelling first means a second schedule for the same id replaces the first entry
            // instead of leaving two.
            cancel(workSpecId);
            TimeLimitRunnable timeLimitExceededRunnable = new TimeLimitRunnable(this, workSpecId);
            this.scheduledTasks.put(workSpecId, timeLimitExceededRunnable);
            this.callbacks.put(workSpecId, listener);
            // 600000 ms is ten minutes after this call.
            this.executor.schedule(timeLimitExceededRunnable, 600000, TimeUnit.MILLISECONDS);
        }
    }

    public final void cancel(String workSpecId) {
        synchronized (this.lock) {
            // The listener is removed only if a runnable was registered for the id, and an unknown
            // id does nothing.
            if (((TimeLimitRunnable) this.scheduledTasks.remove(workSpecId)) != null) {
                LogTagFactory.get().log();
                this.callbacks.remove(workSpecId);
            }
        }
    }
}
