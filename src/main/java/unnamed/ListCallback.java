package unnamed;

import com.quaterel.app.LobbyActivity;

import java.util.List;

/** Kind 14: the lobby's game hacks, once each is marked on disk or not, go to its hacks list. */
public final class ListCallback {
    public final int kind;
    public final LobbyActivity activity;
    public final List hacks;

    public ListCallback(int kind, LobbyActivity activity, List hacks) {
        this.kind = kind;
        this.activity = activity;
        this.hacks = hacks;
    }
}
