package unnamed;

import java.util.ArrayList;

/**
 * The last match's stats offered in the lobby: the card, when it arrived, whether it was
 * closed, and the screens told when a new one comes (read and changed under this class's lock).
 */
public final class AdStateHolder {
    public static AdLoadState cachedBanner;
    public static boolean dismissed;
    public static long fetchedAt;
    public static final ArrayList<StateListener> listeners = new ArrayList<>();

    private AdStateHolder() {
    }

    public static synchronized AdLoadState getCachedBanner() {
        return cachedBanner;
    }
}
