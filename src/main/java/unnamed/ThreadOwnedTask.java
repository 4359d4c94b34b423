/*
 * Wraps a RunningTask in an AbstractOwnableSynchronizer so that an owner thread can be recorded
 * against it; run does nothing, and toString delegates to the task.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class ThreadOwnedTask extends AbstractOwnableSynchronizer implements Runnable {

    public final RunningTask task;

    public ThreadOwnedTask(RunningTask toinvoke) {
        this.task = toinvoke;
    }

    // Exposes the protected owner-thread setter
    public static void setOwner(ThreadOwnedTask ownedTask, Thread thread) {
        ownedTask.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        // Fails with NullPointerException if the task passed in was null.
        return this.task.toString();
    }

}
