/*
 * Holds a GreedyScheduler, a MultiTypeHolder dispatcher and a new HashMap of pending work, and its
 * static block passes the tag "DelayedWorkTracker" to LogTagFactory.create when the class loads.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int DEFAULT_FLAGS = 0;
    public final GreedyScheduler scheduler;
    public final MultiTypeHolder dispatcher;
    public final HashMap pendingWork;

    static {
        LogTagFactory.create("DelayedWorkTracker");
    }

    public DelayedWorkTracker(GreedyScheduler scheduler,
                       MultiTypeHolder dispatcher) {
        this.scheduler = scheduler;
        this.dispatcher = dispatcher;
        this.pendingWork = new HashMap();
    }
}
