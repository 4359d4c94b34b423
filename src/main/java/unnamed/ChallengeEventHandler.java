package unnamed;

import android.widget.Toast;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.tabs.usersTab.User;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The users tab's challenge events: 0 clear (the list empties), 1 declined and 2 canceled (that
 * user is no longer marked challenged), 3 clear-challenged and 4 launch (nobody is), 5 alert (its
 * text is shown). Kind 6 is the matches tab's clear (the list empties).
 */
public final class ChallengeEventHandler implements Consumer {
    public final Object fragment;
    public final LobbyActivity lobby;
    public final int kind;

    public ChallengeEventHandler(androidx.fragment.app.Fragment fragment, LobbyActivity lobby, int kind) {
        this.fragment = fragment;
        this.lobby = lobby;
        this.kind = kind;
    }

    @Override
    public final void accept(Object payload) {
        Object[] args = payload instanceof Object[] ? (Object[]) payload : new Object[]{payload};
        // challenge-declined is (match id, who declined: id, name); the others name the user first.
        int at = kind == 1 ? 1 : 0;
        String who = args.length > at && args[at] != null ? String.valueOf(args[at]) : null;
        if (kind == 6) {
            lobby.runOnUiThread(new DispatchRunnable4(fragment, 5));
            return;
        }
        UsersFragment fragment = (UsersFragment) this.fragment;
        lobby.runOnUiThread(() -> {
            switch (kind) {
                case 0:
                    fragment.users.clear();
                    break;
                case 5:
                    if (who != null) Toast.makeText(lobby, who, Toast.LENGTH_LONG).show();
                    return;
                default:
                    for (Object o : fragment.users) {
                        User user = (User) o;
                        if (kind >= 3 || user.getId().equals(who) || user.getUsername().equals(who)) user.setChallenged(false);
                    }
            }
            if (fragment.adapter != null) fragment.adapter.refresh();
        });
    }
}
