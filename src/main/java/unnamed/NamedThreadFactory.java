/*
 * A ThreadFactory decorator that lets a delegate create each thread, then renames it from a format
 * string and a counter and, when asked, sets its daemon flag.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String nameFormat;
    public final AtomicLong threadCount;
    public final Boolean daemon;

    public NamedThreadFactory(ThreadFactory delegate, String nameFormat, AtomicLong threadCount, Boolean daemon) {
        this.delegate = delegate;
        this.nameFormat = nameFormat;
        this.threadCount = threadCount;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = this.delegate.newThread(r);
        // A delegate that returns null fails here, before any naming or counter change.
        Objects.requireNonNull(thread);

        // getAndIncrement gives each thread a distinct number even across threads. For example,
        // format "worker-%d" with count 3 yields "worker-3" and leaves the counter at 4.
        // Locale.ROOT keeps the formatting independent of the device locale.
        String threadName = String.format(Locale.ROOT, nameFormat, this.threadCount.getAndIncrement());
        thread.setName(threadName);

        Boolean daemon = this.daemon;
        // A null daemon keeps whatever daemon setting the delegate chose.
        if (daemon != null) {
            thread.setDaemon(daemon);
        }

        return thread;
    }
}
