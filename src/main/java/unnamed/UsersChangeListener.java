package unnamed;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserManager;

import java.util.List;

/** The room's users changed: the users tab shows them (DispatchRunnable 27) on the lobby's UI thread. */
public final class UsersChangeListener implements UserManager.ChangeListener {
    public final UsersFragment fragment;
    public final LobbyActivity lobby;

    public UsersChangeListener(UsersFragment fragment, LobbyActivity lobby) {
        this.fragment = fragment;
        this.lobby = lobby;
    }

    @Override
    public void onChanged(List<User> allUsers) {
        lobby.runOnUiThread(new DispatchRunnable(fragment, allUsers, lobby, 27));
    }
}
