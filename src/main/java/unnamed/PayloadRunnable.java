/*
 * It shows a dialog that cannot be cancelled, telling the user the account connected elsewhere.
 * Its OK button disconnects and returns to the game list through AppCallbackHub kind 0.
 */
package unnamed;

import android.app.AlertDialog;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.tabs.chatTab.ChatFragment;

/** Kind 3: the account signed in elsewhere ("duplicate"): the lobby says so and goes back to the game list, disconnected. */
public final class PayloadRunnable implements Runnable {
    public final ChatFragment fragment;
    public final Object payload;
    public final int kind;

    public PayloadRunnable(ChatFragment fragment, Object payload, int kind) {
        this.fragment = fragment;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A fragment that is detached, or hosted by another activity, shows nothing; getActivity()
        // being null also fails this check.
        if (!(fragment.getActivity() instanceof LobbyActivity)) return;
        LobbyActivity lobby = (LobbyActivity) fragment.getActivity();
        // A finishing lobby gets no dialog.
        if (lobby.isFinishing()) return;
        // With cancelling off, only OK closes the dialog, so the user always goes through the
        // disconnect.
        new AlertDialog.Builder(lobby)
                .setMessage(StringResourceIds.duplicate_disconnect)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> new AppCallbackHub(lobby, 0).disconnectAndGoToRoms())
                .show();
    }
}
