/*
 * Schedules work on an Android Handler: createWorker returns a worker bound to the same handler,
 * and schedule wraps the runnable in a ScheduledRunnable, posts it with no delay and returns the
 * wrapper as its disposable.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler2 extends SchedulerHandle {
    public final Handler handler;

    public HandlerScheduler2(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Scheduler createWorker() {
        return new HandlerScheduler(this.handler);
    }

    @Override
    public final Disposable2 schedule(Runnable runnable) {
        Handler handler = this.handler;
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, runnable);
        if (TimeUnit.NANOSECONDS != null) {
            // Posting with delay 0 puts the task at the back of the handler's queue instead of
            // running it on the calling thread.
            handler.postDelayed(scheduledRunnable, 0);
            return scheduledRunnable;
        }
        Assertions.fail("unit == null");
        return null;
    }
}
