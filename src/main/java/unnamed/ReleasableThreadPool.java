/*
 * Thread pool executor usable in try-with-resources, with close handing the pool to
 * ExecutorShutdown.shutdown.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReleasableThreadPool extends ThreadPoolExecutor implements AutoCloseable {

    @Override
    public final void close() {
        ExecutorShutdown.shutdown(this);
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        // Only DownloadCallable tasks are accepted; any other Runnable fails this cast with
        // ClassCastException. The returned future is the same TaskFuture that runs on the pool.
        TaskFuture task = new TaskFuture((DownloadCallable) runnable);
        execute(task);
        return task;
    }

    public ReleasableThreadPool(
            int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
