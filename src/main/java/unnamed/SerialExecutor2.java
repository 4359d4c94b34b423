/*
 * An Executor that queues tasks and hands them one at a time to an underlying executor; the queue
 * and the active slot are read and written only under one lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor2 implements Executor {
    public final java.util.concurrent.Executor executor;

    public final ArrayDeque tasks = new ArrayDeque();

    public Runnable active;

    public final Object lock = new Object();

    public SerialExecutor2(java.util.concurrent.Executor taskExecutor) {
        this.executor = taskExecutor;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            // active becomes null when the queue is empty, which lets the next execute call start
            // dispatching again.
            this.active = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new DispatchRunnable2(5, this, runnable));
            // Each task is queued wrapped in a DispatchRunnable2; scheduleNext is called here only
            // when nothing is active, so otherwise the queue just grows.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
