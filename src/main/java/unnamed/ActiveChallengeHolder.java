package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

/** The resumed activity, if any, and the peer whose DM thread is open. */
public final class ActiveChallengeHolder {
    public static WeakReference<Activity> current = new WeakReference<>(null);
    public static String activeChallenge;

    private ActiveChallengeHolder() {
    }

    /** An in-app banner on the resumed activity, with an optional action button. */
    public static void showBanner(String text, String actionLabel, Runnable action) {
        Activity activity = current.get();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            View root = activity.findViewById(android.R.id.content);
            if (root == null) return;
            Snackbar bar = Snackbar.make(root, text, Snackbar.LENGTH_LONG);
            if (actionLabel != null && action != null) {
                bar.setAction(actionLabel, v -> action.run());
            }
            bar.show();
        });
    }
}
