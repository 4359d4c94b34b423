/*
 * Future task that runs a Callable through a CallableRunner delegate and drops that delegate once
 * the work is over.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class CallableFutureTask extends TaskFutureBase implements RunnableFuture {
    /**
     * Volatile so that run, afterDone and pendingToString see the cleared null from whichever
     * thread clears it.
     */
    public volatile TaskRunnable delegate;

    public CallableFutureTask(Callable callable) {
        this.delegate = new CallableRunner(this, callable);
    }

    @Override
    public final void afterDone() {
        super.afterDone();
        // Only an interrupted completion cancels the delegate; a normal completion just clears it.
        if (this.wasInterrupted()) {
            TaskRunnable runnable = this.delegate;
            if (runnable != null) {
                runnable.cancel();
            }
        }

        this.delegate = null;
    }

    @Override
    public final String pendingToString() {
        TaskRunnable runnable = this.delegate;
        return runnable != null ? "task=[" + runnable + "]" : super.pendingToString();
    }

    @Override
    public final void run() {
        TaskRunnable runnable = this.delegate;
        if (runnable != null) {
            runnable.run();
        }

        // Cleared after running, so a second call to run does nothing and the callable is no
        // longer referenced.
        this.delegate = null;
    }

    public CallableFutureTask() {
    }
}
