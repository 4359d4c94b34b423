package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The resumed activity, if any, and the peer whose DM thread is open. */
public final class ActiveChallengeHolder {
    public static WeakReference<Activity> current = new WeakReference<>(null);
    public static String activeChallenge;

    private ActiveChallengeHolder() {
    }
}
