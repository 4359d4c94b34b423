/*
 * Holds the three views of one fighter row, each looked up once by id. The adapter fills them for
 * each fighter.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A fighter of the move list sheet (item_movelist_fighter). */
public final class MoveListHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final ImageView imageView;
    public final TextView titleView;

    public MoveListHolder(View itemView) {
        super(itemView);
        // The card inside the item, not itemView itself, so clicks or styling set on it cover only
        // the card.
        rootView = itemView.findViewById(ViewIds.movelist_fighter_card);
        imageView = itemView.findViewById(ViewIds.movelist_fighter_portrait);
        titleView = itemView.findViewById(ViewIds.movelist_fighter_name);
    }
}
