/*
 * Runs tasks on an underlying dispatcher while allowing at most parallelism workers through this
 * instance at once. dispatch queues every block and starts a worker only when a slot is free; the
 * worker pulls tasks through nextTask, which gives the slot back once the queue is empty.
 * RUNNING_WORKERS counts the slots in use and is changed only under lock, so a check and its
 * update cannot interleave.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedParallelismDispatcher extends CoroutineDispatcher implements Delay {
    private volatile int runningWorkers$volatile;
    public static final AtomicIntegerFieldUpdater RUNNING_WORKERS = AtomicIntegerFieldUpdater.newUpdater(LimitedParallelismDispatcher.class, "runningWorkers$volatile");
    public final CoroutineDispatcher dispatcher;
    public final int parallelism;
    public final TaskQueue queue;
    public final Object lock;

    public LimitedParallelismDispatcher(CoroutineDispatcher dispatcher, int parallelism) {
        Delay delay = dispatcher instanceof Delay ? (Delay) dispatcher : null;
        if (delay == null) {
            int fallback = DebugFlags.ENABLED;
        }
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.queue = new TaskQueue();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        this.queue.addLast(block);
        AtomicIntegerFieldUpdater updater = RUNNING_WORKERS;
        int running = updater.get(this);
        // A lock-free early exit. The count is checked again under the lock because another thread
        // may take the last slot in the meantime.
        boolean needsWorker = running < this.parallelism;
        if (!needsWorker) {
            return;
        }

        synchronized (this.lock) {
            int current = updater.get(this);
            if (current < this.parallelism) {
                running = updater.incrementAndGet(this);
            } else {
                return;
            }
        }

        // A running worker may already have emptied the queue. In that case nextTask releases the
        // slot just taken and returns null.
        Runnable worker = nextTask();
        if (worker == null) {
            return;
        }

        Runnable task = new TaskRunnable(29, this, worker);
        // The wrapped task goes to the underlying dispatcher with this instance as its context.
        this.dispatcher.dispatch(this, task);
    }

    public final Runnable nextTask() {
        while (true) {
            Runnable task = (Runnable) this.queue.removeFirstOrNull();
            if (task != null) {
                return task;
            }

            // Decrementing and then rechecking under the lock means a task queued after the failed
            // poll keeps this worker, so it is never left with no worker running.
            synchronized (this.lock) {
                AtomicIntegerFieldUpdater updater = RUNNING_WORKERS;
                updater.decrementAndGet(this);
                int size = this.queue.size();
                if (size == 0) {
                    return null;
                }
                updater.incrementAndGet(this);
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.dispatcher);
        sb.append(".limitedParallelism(");
        sb.append(this.parallelism);
        sb.append(")");
        return sb.toString();
    }
}
