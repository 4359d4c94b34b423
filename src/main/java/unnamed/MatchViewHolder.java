/*
 * Holds a match row's views as open fields; the constructor looks none of them up, so
 * MatchListAdapter must assign them. It also sets room, which MatchClickListener reads on a tap.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A match row's views, filled in by MatchListAdapter, and the match it shows. */
public final class MatchViewHolder extends RecyclerView.ViewHolder {
    /**
     * Stays null until the adapter binds a match; a tap does nothing while it is null or has no
     * roomId.
     */
    public RoomInfo room;
    public TextView vsSeparatorText;
    public TextView spectatorCountText;
    public TextView player1NameText;
    public TextView player2NameText;
    public TextView player1ClanText;
    public TextView player2ClanText;
    public ImageView player1FlagImage;
    public ImageView player2FlagImage;
    public ImageView player1RankImage;
    public ImageView player2RankImage;
    public ImageView player1AvatarImage;
    public ImageView player2AvatarImage;
    public LinearLayout extraPlayersContainer;
    public ImageView[] extraPlayerIcons;

    public MatchViewHolder(View itemView) {
        super(itemView);
    }
}
