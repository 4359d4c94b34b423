/*
 * Handles three lobby buttons by kind. Kinds 0 and 1 use the activity's fragments, and each does
 * nothing while its fragment is null. Any kind above 1 uses only app-wide state, which is why the
 * one-argument constructor can pass a null activity.
 */
package unnamed;

import android.view.View;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;

import io.socket.client.Socket;

/**
 * Lobby buttons: 0 scrolls the chat to the latest message, 1 cycles the users list's sort order,
 * 2 (no screen needed) leaves the quick-match queue.
 */
public final class ScrollClickListener implements View.OnClickListener {
    public final LobbyActivity activity;
    public final int kind;

    public ScrollClickListener(LobbyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public ScrollClickListener(int kind) {
        this(null, kind);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                if (activity.chatFragment != null) activity.chatFragment.scrollToLatest(true);
                return;
            case 1:
                // UserSortRunnable kind 2 runs right here on the click's thread; it is not posted.
                if (activity.usersFragment != null) new UserSortRunnable(activity.usersFragment, 2).run();
                return;
            default: {
                Socket socket = ChatApplication.instance.socket;
                // The leave is emitted only over a connected socket, but the state holder is still
                // set to 1 when offline.
                if (socket != null && socket.connected()) socket.emit("mm-leave");
                if (ChatApplication.stateHolder != null) ChatApplication.stateHolder.setState(1);
            }
        }
    }
}
