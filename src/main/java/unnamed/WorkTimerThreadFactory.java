/*
 * Creates threads from the default factory and gives each one a running number in its name so the
 * threads can be told apart.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class WorkTimerThreadFactory implements ThreadFactory {
    public int threadCount;

    @Override
    public final Thread newThread(Runnable runnable) {
        final Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        // The counter starts at 0, so the first thread is named "WorkManager-WorkTimer-thread-0".
        thread.setName("WorkManager-WorkTimer-thread-" + this.threadCount);
        ++this.threadCount;
        return thread;
    }
}
