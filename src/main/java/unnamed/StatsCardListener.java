package unnamed;

import com.quaterel.app.LobbyActivity;

/** Registered with AdStateHolder while the lobby is resumed: new match stats show their card at once. */
public final class StatsCardListener implements StateListener {
    public final LobbyActivity lobby;

    public StatsCardListener(LobbyActivity lobby) {
        this.lobby = lobby;
    }

    /** New stats arrived (MatchStatsCache.update). */
    @Override
    public void onStart() {
        lobby.runOnUiThread(new LobbyActionRunnable(lobby, 9));
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }
}
