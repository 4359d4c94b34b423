package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** Kind 1: a long press on a friend of the profile sheet offers to remove them (FriendActionClickListener 1). */
public final class FriendLongClickListener implements View.OnLongClickListener {
    public final MixedListAdapter adapter;
    public final FriendRequest friend;
    public final int kind;

    public FriendLongClickListener(MixedListAdapter adapter, FriendRequest friend, int kind) {
        this.adapter = adapter;
        this.friend = friend;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // Pending invites are handled by a tap (withdraw), not here.
        if (friend.pending) return false;
        Activity activity = ((FriendDialogHolder) adapter.source).sheet.activity;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(StringResourceIds.remove_friend_title))
                .setMessage(activity.getString(StringResourceIds.remove_friend_message, friend.username))
                .setPositiveButton(activity.getString(StringResourceIds.remove), new FriendActionClickListener(friend, 1))
                .setNegativeButton(activity.getString(StringResourceIds.cancel), null)
                .show();
        return true;
    }
}
