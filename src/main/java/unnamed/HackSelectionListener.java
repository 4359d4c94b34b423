package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.quaterel.app.LobbyActivity;

/**
 * The lobby's selections: as the game hacks list's listener it carries the lobby (ClickHandler 3
 * starts or fetches the hack); as the navigation rail's listener it shows the tab of the picked
 * item (chat, users, matches; without the chat tab in friends-only mode).
 */
public final class HackSelectionListener implements NavigationBarView.OnItemSelectedListener {
    public final LobbyActivity activity;

    public HackSelectionListener(LobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        int index;
        if (id == ViewIds.rail_chat) index = 0;
        else if (id == ViewIds.rail_users) index = 1;
        else if (id == ViewIds.rail_matchs) index = 2;
        else return false;
        // Friends-only lobbies have no chat tab, so every later tab moves one place up.
        if (activity.isFriendsOnly()) index--;
        TabLayout tabs = activity.tabLayout;
        if (tabs == null || index < 0 || index >= tabs.getTabCount()) return false;
        TabLayout.Tab tab = tabs.getTabAt(index);
        if (tab != null && !tab.isSelected()) tab.select();
        return true;
    }
}
