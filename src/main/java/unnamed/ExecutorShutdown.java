package unnamed;

import java.util.concurrent.ExecutorService;

/** Closes an executor: no new work, and running work is interrupted. */
public final class ExecutorShutdown {
    private ExecutorShutdown() {
    }

    public static void shutdown(ExecutorService executor) {
        executor.shutdownNow();
    }
}
