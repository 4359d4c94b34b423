/*
 * Creates named threads numbered by the AtomicLong this factory extends: the prefix "io", for
 * example, yields io-1, io-2 and so on, in creation order across all threads.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
    public final String namePrefix;
    public final int priority;
    public final boolean daemon;


    public RxThreadFactory(String nPrefix) {
        // Priority 5 is Thread.NORM_PRIORITY.
        this(nPrefix, 5, false);
    }


    public RxThreadFactory(String namePrefix, int priority, boolean daemon) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        String name = new StringBuilder(this.namePrefix).append('-').append(this.incrementAndGet()).toString();
        Thread t;
        if (this.daemon) {
            t = new RxThread(r, name);
        } else {
            t = new Thread(r, name);
        }
        t.setPriority(this.priority);
        // Every thread is made a daemon; the daemon flag only picks RxThread over a plain Thread.
        t.setDaemon(true);
        return t;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RxThreadFactory[");
        String p1 = StringUtils.concatenate(this.namePrefix, "]", sb);
        return p1;
    }
}
