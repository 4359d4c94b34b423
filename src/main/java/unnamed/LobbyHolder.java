/*
 * Ticks once a second on retryHandler while the retry snackbar is up. It stops when the lobby
 * finishes or the socket is connected; otherwise it lowers the countdown and shows it. Reaching
 * zero calls connectIfNeeded and resets the count to ten, so attempts repeat every ten ticks.
 */
package unnamed;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;

import io.socket.client.Socket;

/** Kind 22: the lobby's reconnect countdown, ticking each second in the retry snackbar; at zero it reconnects and starts again. */
public final class LobbyHolder implements Runnable {
    public final Object host;
    public final int kind;

    public LobbyHolder(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LobbyActivity lobby = (LobbyActivity) host;
        // A null snackbar ends the loop, since nothing reposts this task afterwards.
        if (lobby.isFinishing() || lobby.retrySnackbar == null) return;
        Socket socket = ChatApplication.instance.socket;
        if (socket != null && socket.connected()) {
            lobby.retrySnackbar.dismiss();
            return;
        }
        lobby.retryCountdown--;
        if (lobby.retryCountdown <= 0) {
            lobby.retrySnackbar.setText(lobby.getString(StringResourceIds.msg_snack_retry_now));
            ChatApplication.instance.connectIfNeeded();
            lobby.retryCountdown = 10;
        } else {
            lobby.retrySnackbar.setText(String.format(lobby.getString(StringResourceIds.msg_snack_retry_countdown), lobby.retryCountdown));
        }
        // Reposting itself keeps the countdown going; the early returns above are the only way the
        // loop stops.
        lobby.retryHandler.postDelayed(this, 1000L);
    }
}
