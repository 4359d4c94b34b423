/*
 * Looks up the row's views once, when the holder is created, so binding reuses these fields
 * instead of searching the layout each time. Each field is final and tied to a single view id of
 * the row layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A game row of the game list (rom_list_item). */
public final class RomDetailHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView statusView;
    public final View starView;
    public final View badgeView;
    public final View pingLayout;
    public final TextView pingView;
    public final View snsView;

    public RomDetailHolder(View itemView) {
        super(itemView);
        // An id that is missing from the inflated layout leaves its field null, so binding code
        // has to check the field before using it.
        titleView = itemView.findViewById(ViewIds.romitem);
        iconView = itemView.findViewById(ViewIds.romItemIcon);
        // statusView is bound to the rom_warning view.
        statusView = itemView.findViewById(ViewIds.rom_warning);
        starView = itemView.findViewById(ViewIds.starred);
        badgeView = itemView.findViewById(ViewIds.badge_players);
        // pingLayout holds the ping bars, and pingView is the separate text for the ping value.
        pingLayout = itemView.findViewById(ViewIds.ping_bars);
        pingView = itemView.findViewById(ViewIds.challenge_ping);
        snsView = itemView.findViewById(ViewIds.badge_spectators);
    }
}
