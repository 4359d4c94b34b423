/*
 * Passes a list of matches from a background caller to MatchesFragment on the lobby activity's UI
 * thread.
 */
package unnamed;

import android.app.Activity;

import com.quaterel.app.LobbyActivity;

import java.util.ArrayList;

public final class ListUpdater {
    public final MatchesFragment presenter;
    public final LobbyActivity lobbyActivity;

    public ListUpdater(MatchesFragment matchesFragment, LobbyActivity lobbyActivity) {
        this.presenter = matchesFragment;
        this.lobbyActivity = lobbyActivity;
    }

    public final void showList(ArrayList list) {
        MatchesFragment matchesFragment = this.presenter;
        Activity threadActivity = this.lobbyActivity;
        // The list is handed over inside a posted DispatchRunnable with selector 17, so the
        // fragment receives it on the UI thread rather than the caller's thread.
        threadActivity.runOnUiThread(new DispatchRunnable(matchesFragment, list, threadActivity, 17));
    }
}
