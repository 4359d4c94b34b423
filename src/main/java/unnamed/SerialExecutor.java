/*
 * Executor that runs submitted tasks one at a time on an underlying executor. Each task is wrapped
 * in a SerialTask and queued, and one lock guards all access to the queue and to the active slot.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    /**
     * Volatile so that readers outside the lock see the current task; null means nothing is
     * running.
     */
    public volatile Runnable active;
    public final Executor executor;
    public final Object lock;
    public final ArrayDeque tasks;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public final boolean hasPendingTasks() {
        boolean hasPending;
        synchronized (this.lock) {
            hasPending = !this.tasks.isEmpty();
        }
        return hasPending;
    }

    /**
     * Takes the head of the queue as the active task. An empty queue sets active to null, so the
     * next execute call starts work at once.
     */
    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new SerialTask(12, this, runnable, false));
            // A new task starts here only when none is active; otherwise it waits until
            // scheduleNext is called again.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
