/*
 * Friends-list observer that pushes the DM peer's current entry into the thread activity's header
 * on the UI thread.
 */
package unnamed;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.activities.DmThreadActivity;

/** Kind 0: the DM thread's header follows the peer's presence in the friends list. */
public final class DmPresenceListener implements ViewModelImpl {
    public final DmThreadActivity activity;
    public final int kind;

    public DmPresenceListener(DmThreadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFriendsChanged() {
        SocialManager friends = ChatApplication.sessionCaches;
        // Without a session cache there is nothing to look up.
        if (friends == null) return;
        FriendRequest peer = friends.getRomInfo(activity.peerUsername);
        // The callback can arrive off the main thread, so the header update is posted to the UI
        // thread.
        activity.runOnUiThread(() -> activity.updateStatus(peer));
    }
}
