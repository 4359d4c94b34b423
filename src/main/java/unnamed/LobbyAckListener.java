/*
 * Socket.IO acknowledgement for a lobby request tied to a message and a menu item. When the ack
 * arrives, it posts a DispatchRunnable5 to the activity's UI thread carrying this listener, the
 * ack arguments, the message and the menu item.
 */
package unnamed;

import android.view.MenuItem;

import com.quaterel.app.LobbyActivity;

import io.socket.client.Ack;

public final class LobbyAckListener implements Ack {
    public final int mode;
    public final LobbyActivity activity;
    public final String message;
    public final MenuItem menuItem;

    public LobbyAckListener(LobbyActivity activity, String message, MenuItem menuItem, int multiplier) {
        mode = multiplier;
        this.activity = activity;
        this.message = message;
        this.menuItem = menuItem;
    }

    @Override
    public final void call(Object... args) {
        int mode = this.mode;
        LobbyActivity activity = this.activity;
        String message = this.message;
        // Mode 0 selects DispatchRunnable5 case 2, and every other mode selects case 3.
        switch (mode) {
            case 0:
                activity.runOnUiThread(new DispatchRunnable5(this, args, message, menuItem, 2));
                break;
            default:
                activity.runOnUiThread(new DispatchRunnable5(this, args, message, menuItem, 3));
                break;
        }
    }
}
