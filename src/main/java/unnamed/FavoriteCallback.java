package unnamed;

import android.widget.ImageButton;

import com.quaterel.app.LobbyActivity;

import io.socket.client.Ack;

/** The server's answer to the TV bell's add (0) or remove (1): a refusal undoes the change on the UI thread. */
public final class FavoriteCallback implements Ack {
    public final LobbyActivity activity;
    public final String gameId;
    public final ImageButton bell;
    public final int mode;

    public FavoriteCallback(LobbyActivity activity, String gameId, ImageButton bell, int mode) {
        this.activity = activity;
        this.gameId = gameId;
        this.bell = bell;
        this.mode = mode;
    }

    @Override
    public final void call(Object... args) {
        activity.runOnUiThread(new DispatchRunnable5(this, args, gameId, bell, mode == 0 ? 4 : 5));
    }
}
