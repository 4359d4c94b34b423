/*
 * Process-wide lifecycle owner, exposed as one shared INSTANCE, that counts started activities and
 * passes ON_RESUME to registry.e when the count goes from zero to one. On that transition any
 * pending delayedPause is removed from the handler, and pauseSent decides whether a resume must be
 * reported again.
 */
package unnamed;

import android.os.Handler;

public final class ProcessLifecycle implements LifecycleOwner {
    public static final ProcessLifecycle INSTANCE = new ProcessLifecycle();
    public int createdCount;
    public Handler handler;
    public int startedCount;
    public boolean firstRun = true;
    public boolean pauseSent = true;
    public final androidx.lifecycle.a registry = new androidx.lifecycle.a(this);
    public final DispatchRunnable4 delayedPause = new DispatchRunnable4(this, 14);
    public final UiCallbacks dispatcher = new UiCallbacks(this);

    @Override
    public final LifecycleBase getLifecycle() {
        return registry;
    }

    public final void activityStarted() {
        startedCount++;
        // Only the zero-to-one transition acts; a second activity starting raises the count
        // without any event.
        if (startedCount == 1) {
            if (firstRun) {
                registry.e(LifecycleEvent.ON_RESUME);
                firstRun = false;
                pauseSent = false;
            } else {
                final Handler handler = this.handler;
                // This throws NullPointerException if handler was never assigned, so it must be
                // set before the first restart after the initial run.
                handler.getClass();
                handler.removeCallbacks(delayedPause);
                if (pauseSent) {
                    registry.e(LifecycleEvent.ON_RESUME);
                    pauseSent = false;
                }
            }
        }
    }
}
