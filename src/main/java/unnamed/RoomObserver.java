package unnamed;

import com.quaterel.app.LobbyActivity;

/** Registers the lobby's game-hack listener for the room lists that LobbyListLoader brings in. */
public final class RoomObserver {
    public final HackSelectionListener listener;

    public RoomObserver(HackSelectionListener listener) {
        this.listener = listener;
        ClassRegistry.observers.add(this);
    }

    /** The rooms arrived: the lobby shows the game hacks of its room as they now stand. */
    public final void onRoomsLoaded() {
        LobbyActivity lobby = listener.activity;
        lobby.runOnUiThread(lobby::setupGameHacks);
    }
}
