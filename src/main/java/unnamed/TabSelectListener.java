package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.quaterel.app.LobbyActivity;

/** The lobby's tabs: choosing one updates the tab labels and rail badges (viewing chat clears its unread count). */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final LobbyActivity lobby;
    public final int kind;

    public TabSelectListener(LobbyActivity lobby, int kind) {
        this.lobby = lobby;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        lobby.updateTabLabels();
        lobby.updateNavRailBadges();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
