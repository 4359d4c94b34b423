package unnamed;

import java.util.ArrayList;

/** A match's stats arrived: they become the lobby's card, shown again until closed, and listeners hear of it. */
public final class MatchStatsCache {
    private MatchStatsCache() {
    }

    public static void update(AdLoadState stats) {
        ArrayList<StateListener> listeners;
        synchronized (AdStateHolder.class) {
            AdStateHolder.cachedBanner = stats;
            AdStateHolder.fetchedAt = System.currentTimeMillis();
            AdStateHolder.dismissed = false;
            listeners = new ArrayList<>(AdStateHolder.listeners);
        }
        for (StateListener listener : listeners) {
            listener.onStart();
        }
    }
}
