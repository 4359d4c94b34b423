/*
 * An RxJava Consumer that ignores its payload. Kind 0 posts an adapter redraw to the lobby's UI
 * thread; any other kind passes the user manager's full list to the fragment's users listener on
 * the calling thread.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

/** The users tab's refresh requests: 0 redraws the rows, 1 lists the users again. */
public final class UsersRefreshHandler implements Consumer {
    public final UsersFragment fragment;
    public final int kind;

    public UsersRefreshHandler(UsersFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object payload) {
        UsersFragment fragment = this.fragment;
        // Without a lobby activity, both kinds do nothing.
        if (fragment.lobbyActivity == null) return;
        if (kind == 0) {
            fragment.lobbyActivity.runOnUiThread(() -> {
                // The adapter is checked inside the runnable because it runs later, on the UI
                // thread.
                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
            });
        } else if (fragment.usersListener != null && fragment.userManager != null) {
            fragment.usersListener.onChanged(fragment.userManager.getAllUsers());
        }
    }
}
