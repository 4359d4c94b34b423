/*
 * Holds the views of one blocked-user row, looked up once when the holder is made, so binding a
 * row needs no new search of the layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the blocked users sheet (item_blocked_user). */
public final class BlockedUserHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarView;
    public final ImageView flagView;
    public final TextView nameView;
    public final View blockView;

    public BlockedUserHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(ViewIds.blocked_user_avatar);
        flagView = itemView.findViewById(ViewIds.blocked_user_flag);
        nameView = itemView.findViewById(ViewIds.blocked_username);
        // blockView holds the row's unblock button, kept as a plain View.
        blockView = itemView.findViewById(ViewIds.btn_unblock);
    }
}
