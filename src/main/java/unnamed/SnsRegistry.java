package unnamed;

import java.util.HashSet;

/** The games (by catalog id) whose rows carry the SNS badge; none are known to this app build. */
public final class SnsRegistry {
    public static final SnsRegistry instance = new SnsRegistry();
    public final HashSet<String> slugs = new HashSet<>();
}
