package unnamed;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;

import io.reactivex.rxjava3.functions.Consumer;
import io.socket.client.Socket;

/**
 * The lobby's socket events (tag "QUATEREL - LobbyActivity"): 7 connect (the retry bar goes and the
 * room is joined again), 6 disconnect or a connection error (the retry bar), 0 internal-joinRoom,
 * 1 update (a newer app), 8 internal-startStreamSession, 2 clear, 3 challenged (the sound), 4 the
 * room's users arrived (the loader goes, the profile glow follows), 5 its matches arrived.
 */
public final class SocketEventListener implements Consumer {
    public final LobbyActivity activity;
    public final int kind;

    public SocketEventListener(LobbyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object args) throws Throwable {
        switch (kind) {
            case 7: {
                activity.runOnUiThread(new LobbyActionRunnable(activity, 1));
                Socket socket = ChatApplication.instance.socket;
                if (socket != null && activity.currentRom != null) socket.emit("roomSwitch", activity.currentRom.gameId);
                return;
            }
            case 6:
                activity.runOnUiThread(new LobbyActionRunnable(activity, 5));
                return;
            case 0:
                activity.runOnUiThread(new LobbyActionRunnable2(activity, args, 1));
                return;
            case 1:
                activity.runOnUiThread(new LobbyActionRunnable2(activity, args, 0));
                return;
            case 8:
                activity.runOnUiThread(new LobbyActionRunnable2(activity, args, 2));
                return;
            case 2:
                activity.runOnUiThread(new LobbyActionRunnable(activity, 4));
                return;
            case 3:
                activity.runOnUiThread(new LobbyActionRunnable(activity, 3));
                return;
            case 4:
                activity.runOnUiThread(new LobbyActionRunnable(activity, 0));
                activity.runOnUiThread(new LobbyActionRunnable(activity, 7));
                return;
            default:
                activity.runOnUiThread(activity::updateTabLabels);
        }
    }
}
