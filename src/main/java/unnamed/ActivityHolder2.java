package unnamed;

import android.app.Activity;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;

/**
 * A screen listening to this session's matchmaking (ChatConnection.listeners): kind 0 is the
 * lobby, kind 1 the game list.
 */
public final class ActivityHolder2 {
    public final Activity activity;
    public final int kind;

    public ActivityHolder2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The matchmaking state changed: the screen's quick-match button and banner follow it. */
    public void onStateChanged(int state) {
        if (kind == 0) {
            LobbyActivity lobby = (LobbyActivity) activity;
            lobby.runOnUiThread(() -> lobby.updateMatchmakingState(state));
        } else {
            RomsActivity list = (RomsActivity) activity;
            list.runOnUiThread(() -> list.updateMatchmakingFab(state));
        }
    }

    /** A matchmaking error from the server, shown on the screen's UI thread. */
    public void onMessage(String message) {
        switch (kind) {
            case 0:
                ((LobbyActivity) activity).runOnUiThread(new DispatchRunnable2(22, this, message));
                return;
            default:
                ((RomsActivity) activity).runOnUiThread(new DispatchRunnable3(4, this, message));
        }
    }
}
