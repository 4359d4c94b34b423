/*
 * Keeps a count of started screens across the whole application, so presence is sent only when
 * that count changes between zero and one.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quaterel.app.ChatApplication;

/** Tells the server when the app comes to the foreground and when its last screen goes away. */
public final class AppActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ChatApplication app;
    public int started;

    public AppActivityCallbacks(ChatApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the step from 0 to 1 sends presence;
        // starting two screens leaves started at 2 after a single send.
        if (started++ == 0) {
            app.sendPresence(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard keeps an unmatched stop from driving the count negative; a stop
        // during rotation brings the count to zero silently, and the recreated screen's start then
        // sends true again.
        if (started > 0 && --started == 0 && !activity.isChangingConfigurations()) {
            app.sendPresence(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
