package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Analytics: the Firebase instance set at start, and the calls that log to it when it is set. */
public final class AbstractMapBase {
    public static FirebaseAnalytics analytics;
    /** When this session last joined the quick-match queue (elapsedRealtime), for the waited_s of its events. */
    public static long joinedAt;

    private AbstractMapBase() {
    }

    public static void setUserProperty(String name, String value) {
        if (analytics != null) analytics.setUserProperty(name, value);
    }

    /** A property of the user that errors and events are grouped by, such as rank or country. */
    public static void setCustomKey(String name, String value) {
        setUserProperty(name, value);
    }

    public static void putString(Bundle bundle, String key, String value) {
        if (value != null) bundle.putString(key, value);
    }

    public static void logEvent(String name, Bundle params) {
        if (analytics != null) analytics.logEvent(name, params);
    }

    /** A finished ranked match of this user, for the match statistics: game, format and outcome. */
    public static void postMatchStats(AdLoadState stats, String userId) {
        Bundle bundle = new Bundle();
        putString(bundle, "game", stats.game);
        bundle.putLong("ft", stats.firstTo);
        String winner = stats.player1.setsWon > stats.player2.setsWon ? stats.player1.id
                : stats.player2.setsWon > stats.player1.setsWon ? stats.player2.id : null;
        putString(bundle, "outcome", winner == null ? "draw" : winner.equals(userId) ? "win" : "loss");
        logEvent("match_stats", bundle);
    }
}
