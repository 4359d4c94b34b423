/*
 * Builds and shows the profile bottom sheet and keeps its friends list in step with the shared
 * friends state. show() inflates the views, wires the avatar, the friends recycler and the Elo
 * reveal button, and registers the sheet in the state's listener list. It then fills the friends
 * list and the unread badge before the dialog appears. Later friend changes reach
 * onFriendsChanged, which posts a DispatchRunnable4 to the UI thread. The static helpers format
 * the Elo value and the position into the root they are given.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quaterel.app.ChatApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's profile sheet: name and avatar, the friends list (kept current through the
 * friends state), the unread DM count and the Elo panel revealed after a rewarded ad.
 */
public final class ProfileSheet implements ViewModelImpl {
    public final Activity activity;
    public final Context context;
    /** While true, the Elo panel is revealed or loading. */
    public boolean pending;
    public BottomSheetDialog dialog;
    public View root;
    /**
     * Its items list is refilled in place by populateFriends, and its source points back at this
     * sheet through FriendDialogHolder.
     */
    public final MixedListAdapter friendsAdapter = new MixedListAdapter();

    public ProfileSheet(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.friendsAdapter.source = new FriendDialogHolder(this);
    }

    /**
     * Until this runs, root is null, and populateFriends and updateUnreadBadge skip their view
     * work.
     */
    public void show() {
        dialog = new BottomSheetDialog(activity);
        root = LayoutInflater.from(activity).inflate(LayoutIds.bottom_sheet_profile, null);
        dialog.setContentView(root);
        ((TextView) root.findViewById(ViewIds.profile_username)).setText(ChatApplication.username);
        // The avatar comes from the gravatar field of the stored user data, and a missing field
        // gives optString's default.
        SafStateHelper.loadAvatarGlide(activity, new ChallengeController(activity, 14).getUserData().optString("gravatar"),
                (ImageView) root.findViewById(ViewIds.profile_avatar), true);
        RecyclerView friends = root.findViewById(ViewIds.profile_friends_recycler);
        friends.setLayoutManager(new LinearLayoutManager(activity));
        friends.setAdapter(friendsAdapter);
        TextView revealText = root.findViewById(ViewIds.elo_spoiler_hint);
        // The listener receives the hint text, the chevron, the spoiler container and the content
        // panel, so it can toggle all of them.
        root.findViewById(ViewIds.elo_reveal_button).setOnClickListener(new ActionClickListener(this, revealText,
                (ImageView) root.findViewById(ViewIds.elo_chevron), root.findViewById(ViewIds.elo_spoiler_container),
                (LinearLayout) root.findViewById(ViewIds.elo_content)));
        SocialManager friendsState = ChatApplication.sessionCaches;
        // With no session caches the sheet is not registered and shows the friends only as they
        // are now; addIfAbsent keeps a second show from registering it twice.
        if (friendsState != null) {
            ((CopyOnWriteArrayList) friendsState.quaternary).addIfAbsent(this);
        }
        dialog.setOnDismissListener(new DismissListener(this, 6));
        populateFriends();
        updateUnreadBadge();
        dialog.show();
    }

    @Override
    public void onFriendsChanged() {
        // The refresh goes through runOnUiThread, so it does not matter which thread reports the
        // change.
        activity.runOnUiThread(new DispatchRunnable4(this, 15));
    }

    /** Friends online first, then by name; the empty view shows when there are none. */
    public void populateFriends() {
        // The same list object is cleared and refilled, so the adapter keeps its reference.
        ArrayList list = (ArrayList) friendsAdapter.items;
        list.clear();
        SocialManager friendsState = ChatApplication.sessionCaches;
        if (friendsState != null) {
            list.addAll(((HashMap<String, FriendRequest>) friendsState.primary).values());
        }
        // Example: online Bob, offline alice and online Amy sort as Amy, Bob, alice, because
        // online comes first and names are then compared ignoring case.
        list.sort((a, b) -> {
            FriendRequest x = (FriendRequest) a, y = (FriendRequest) b;
            if (x.online != y.online) return x.online ? -1 : 1;
            return x.username.compareToIgnoreCase(y.username);
        });
        friendsAdapter.notifyDataSetChanged();
        // The list and the adapter are updated even before show(), and only the empty view waits
        // for root.
        if (root != null) {
            root.findViewById(ViewIds.profile_friends_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void updateUnreadBadge() {
        if (root == null) return;
        TextView badge = root.findViewById(ViewIds.profile_msg_unread_badge);
        // A count of zero hides the badge, and any positive count shows it.
        int unread = SocialManager.countUnreadDms();
        badge.setText(String.valueOf(unread));
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A negative elo shows as a dash; the sheet argument is not used.
     */
    public static void showElo(ProfileSheet sheet, View root, int elo) {
        ((TextView) root.findViewById(ViewIds.elo_your_value)).setText(elo < 0 ? "-" : String.valueOf(elo));
    }

    /**
     * Example: position 3 shows "#3", and -1 shows "-".
     */
    public static void showPosition(ProfileSheet sheet, View root, int position) {
        ((TextView) root.findViewById(ViewIds.elo_position)).setText(position < 0 ? "-" : "#" + position);
    }

    /** The Elo panel's content shows once its request is done. */
    public static void finishLoading(LinearLayout content) {
        content.setVisibility(View.VISIBLE);
    }
}
