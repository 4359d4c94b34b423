/*
 * Looks up the views of a TV game tile once, when the holder is created, so binding reuses the
 * fields instead of searching the layout each time. Each field is final and tied to a single view
 * id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A game tile of the TV game list: cover and its blurred backdrop, title, status, star, badge and player count. */
public final class RomViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView coverView;
    public final ImageView backdropView;
    public final TextView statusView;
    public final View starView;
    public final View badgeView;
    public final TextView countView;
    public final View countBackground;

    public RomViewHolder(View view) {
        super(view);
        titleView = view.findViewById(ViewIds.romitem);
        coverView = view.findViewById(ViewIds.romItemIcon);
        backdropView = view.findViewById(ViewIds.romItemIconBlurred);
        statusView = view.findViewById(ViewIds.rom_warning);
        starView = view.findViewById(ViewIds.starred);
        // badgeView is bound to userBadge and not to badge_players, which is bound to countView
        // below.
        badgeView = view.findViewById(ViewIds.userBadge);
        countView = view.findViewById(ViewIds.badge_players);
        // countBackground is the icon_badge view behind the count, and it is null if the layout
        // lacks that id.
        countBackground = view.findViewById(ViewIds.icon_badge);
    }
}
