package unnamed;

import java.util.HashSet;

/** The announcements dismissed for this session only (kept in memory, gone on restart). */
public final class SessionDismissals {
    public static final HashSet dismissedIds = new HashSet();

    private SessionDismissals() {
    }
}
