package unnamed;

import android.app.Activity;


import java.lang.ref.WeakReference;

/** The resumed activity, if any, and the peer whose DM thread is open. */
public final class ActiveChallengeHolder {
    public static WeakReference<Activity> current = new WeakReference<>(null);
    public static String activeChallenge;

    private ActiveChallengeHolder() {
    }

    /** The in-app notification card (DispatchRunnable5 kind 0) on the resumed activity, with an optional action. */
    public static void showBanner(String text, String actionLabel, Runnable action) {
        Activity activity = current.get();
        if (activity == null) return;
        activity.runOnUiThread(new DispatchRunnable5(activity, text, actionLabel, action, 0));
    }
}
