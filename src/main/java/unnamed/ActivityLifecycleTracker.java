/*
 * Routes activity lifecycle callbacks to one of two behaviours, picked by the kind fixed at
 * construction. With kind 0, start and stop keep a count of started activities in static
 * AdsManager fields, and the start that lifts that count from zero decides whether to post an ad
 * show, start a load, or do nothing. With kind 0, resume and pause also keep
 * AdsManager.currentActivity pointing at the foreground activity. With another kind, resume and
 * pause track the same thing in ActiveChallengeHolder.current, and start and stop are ignored.
 * Create, save, restore and destroy reach empty handlers for both kinds.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * kind 0 drives the app-open ad logic in AdsManager. Any other kind only records the resumed
 * activity in ActiveChallengeHolder.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Checked in every callback: 0 selects the AdsManager path and any other value the
     * ActiveChallengeHolder path.
     */
    public final int kind;

    public ActivityLifecycleTracker(int i) {
        this.kind = i;
    }

    private void handleCreate(Activity activity, Bundle outState) {
        // nothing
    }

    private void handleRestore(Activity act, Bundle inState) {
        //nothing
    }

    private void handleDestroy(Activity act) {
        //nothing
    }

    private void handlePause(Activity act) {
        // Clears only when the paused activity is the one stored, so a reference already replaced
        // by another activity's resume is kept.
        if (AdsManager.currentActivity.get() == act) {
            AdsManager.currentActivity.clear();
        }
    }

    private void handleSave(Activity act, Bundle outState) {
        //nothing
    }

    private void handleStart(Activity act, Bundle inState) {
        int n;
        // The post-increment compares the old count, so only the start that takes the count from 0
        // to 1 goes on; starting a second activity while one is already started sees 1 and skips.
        if (AdsManager.startedCount++ == 0) {
            // handleStop sets this flag when the last stop came from a configuration change.
            // Consuming it here keeps a recreate's stop and start pair from being treated as a
            // return to the foreground.
            if (AdsManager.wasChangingConfigurations) {
                AdsManager.wasChangingConfigurations = false;
            } else {
                // A showingAd flag older than 60000 ms of elapsed realtime is cleared, so a flag
                // that was never reset can't block this path indefinitely.
                if (AdsManager.showingAd && SystemClock.elapsedRealtime() - AdsManager.showingAdSince > 60000) {
                    AdsManager.showingAd = false;
                }
                if (!(AdsManager.showingAd || AdsManager.isLoading)) {
                    // suppressUntil is one-shot: it is reset to 0 whether or not it had passed,
                    // and only a still-future value stops this start. For example, with
                    // suppressUntil 5000, a start at 4000 returns and a start at 6000 continues.
                    if (AdsManager.suppressUntil != 0) {
                        n = SystemClock.elapsedRealtime() < AdsManager.suppressUntil ? 1 : 0;
                        AdsManager.suppressUntil = 0;
                        if (n != 0) {
                            return;
                        }
                    }
                    if (AdsManager.shouldShowOn(act)) {
                        if (AdsManager.isAdAvailable()) {
                            // Posted to the main looper, so the show runs after this callback
                            // returns rather than inside it.
                            new Handler(Looper.getMainLooper()).post(new DeferredTask(1));
                        } else {
                            AdsManager.lastLoadRequest = SystemClock.elapsedRealtime();
                            AdsManager.loadAd();

                        }
                    }
                }
            }
        }
    }

    private void handleResume(Activity act) {
        // A WeakReference so storing the activity here doesn't keep it from being garbage
        // collected.
        AdsManager.currentActivity = new WeakReference<>(act);
    }

    private void handleStop(Activity act) {
        // Clamped at 0 so an unmatched stop can't make the count negative; from -1 the next start
        // would see -1 rather than 0 and skip the check.
        int max = Math.max(0, AdsManager.startedCount - 1);
        AdsManager.startedCount = max;
        if (max == 0) {
            // Only the stop that leaves no started activity records this, and handleStart reads
            // and clears it.
            AdsManager.wasChangingConfigurations = act.isChangingConfigurations();
        }
    }

    @Override
    public final void onActivityCreated(Activity act, Bundle inState) {
        switch (this.kind) {
            case 0:
                this.handleCreate(act, inState);
                return;
            default:
                handleRestore(act, inState);
                return;
        }
    }

    @Override
    public final void onActivityStarted(Activity act) {
        switch (this.kind) {
            case 0:
                // Kind 0 falls through into an empty default, so for other kinds a start does
                // nothing.
                this.handleStart(act, null);
            default:
        }
    }

    @Override
    public final void onActivityResumed(Activity act) {
        switch (this.kind) {
            case 0:
                this.handleResume(act);
                return;
            default:
                ActiveChallengeHolder.current = new WeakReference<>(act);
                return;
        }
    }

    @Override
    public final void onActivityPaused(Activity act) {
        switch (this.kind) {
            case 0:
                handlePause(act);
                return;
            default:
                // Resets only when the paused activity is the recorded one, leaving a newer
                // activity's reference in place.
                if (ActiveChallengeHolder.current.get() == act) {
                    ActiveChallengeHolder.current = new WeakReference<>(null);
                }
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity act) {
        switch (this.kind) {
            case 0:
                this.handleStop(act);
            default:
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity act, Bundle outState) {
        switch (this.kind) {
            case 0:
                this.handleSave(act, outState);
                return;
            default:
                handleSave(act, outState);
                return;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity act) {
        switch (this.kind) {
            case 0:
                this.handleDestroy(act);
                return;
            default:
                handleDestroy(act);
                return;
        }
    }
}
