/*
 * Each network that becomes available calls connectIfNeeded once. Several networks coming up
 * therefore mean several calls.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.quaterel.app.ChatApplication;

/** Reconnects the lobby socket when a network comes up. */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final ChatApplication app;
    public final int kind;

    public NetworkChangeCallback(ChatApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        app.connectIfNeeded();
    }
}
