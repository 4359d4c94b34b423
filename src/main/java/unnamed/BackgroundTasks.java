/*
 * Tasks run off the main thread, and each result, or null on failure, is posted to its callback on
 * the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/** Runs a task off the main thread and hands its result to a callback on the main thread. */
public final class BackgroundTasks {
    /**
     * A single worker runs the tasks one at a time, in the order they were submitted, so a slow
     * task delays all later ones.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BackgroundTasks() {
    }

    public static <T> void execute(Callable<T> task, Consumer<T> callback) {
        executor.execute(() -> {
            T result;
            try {
                result = task.call();
            } catch (Exception e) {
                ArgumentChecks.reportException(e);
                result = null;
            }
            final T value = result;
            mainHandler.post(() -> callback.accept(value));
        });
    }
}
