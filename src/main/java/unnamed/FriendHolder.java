package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A friend of the profile sheet's strip (item_friend_horizontal); the adapter finds its views. */
public final class FriendHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public ImageView flagView;
    public View onlineDot;
    public View liveBadge;
    public TextView usernameView;
    public View pendingIcon;

    public FriendHolder(View itemView) {
        super(itemView);
    }
}
