package unnamed;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserManager;

import java.util.List;

/**
 * Told when the lobby's users change: kind 0 redraws the chat rows (names, avatars, blocked
 * senders), kind 1 refreshes the lobby's tab labels.
 */
public final class UserListListener implements UserManager.ChangeListener {
    public final Object owner;
    public final int kind;

    public UserListListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<User> allUsers) {
        if (kind == 1) {
            LobbyActivity activity = (LobbyActivity) owner;
            activity.runOnUiThread(activity::updateTabLabels);
            return;
        }
        ChatFragment fragment = (ChatFragment) owner;
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> {
            if (fragment.messageAdapter != null) fragment.messageAdapter.notifyDataSetChanged();
        });
    }
}
