/*
 * Keeps the navigation rail on the item of the tab shown. Each selected tab is mapped to one of
 * three rail items, and the rail is set only when it differs.
 */
package unnamed;

import com.google.android.material.navigationrail.NavigationRailView;
import com.google.android.material.tabs.TabLayout;
import com.quaterel.app.LobbyActivity;

/** Keeps the lobby's navigation rail on the item of the tab shown. */
public final class NavRailTabListener implements TabLayout.OnTabSelectedListener {
    public final LobbyActivity activity;
    public final NavigationRailView rail;

    public NavRailTabListener(LobbyActivity activity, NavigationRailView rail) {
        this.activity = activity;
        this.rail = rail;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Friends-only mode shifts tabs by one, so tab 0 maps to users. For example, friends-only
        // tab 1 gives 2, which maps to rail_matchs.
        int position = tab.getPosition() + (activity.isFriendsOnly() ? 1 : 0);
        // Any position above 1 maps to rail_matchs.
        int id = position == 0 ? ViewIds.rail_chat : position == 1 ? ViewIds.rail_users : ViewIds.rail_matchs;
        // Skipping an item already selected avoids firing the rail's own selection listener again.
        if (rail.getSelectedItemId() != id) rail.setSelectedItemId(id);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
