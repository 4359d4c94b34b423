package unnamed;

import java.util.HashMap;

/**
 * The notification topics of a favourite game: game id to {platform, series}. Games of no
 * platform or series have no entry.
 */
public final class GameGroups {
    public static final HashMap<String, String[]> groupsByGameId = new HashMap<>();
}
