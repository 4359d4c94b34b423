package unnamed;

import java.util.HashSet;

/** The ids of the announcements shown in this process. */
public final class AnnouncementStore {
    public static final HashSet seenIds = new HashSet();

    private AnnouncementStore() {
    }
}
