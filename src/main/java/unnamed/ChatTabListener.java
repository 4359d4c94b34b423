/*
 * Switches the emulator chat between the players and spectators channels when a tab is chosen. It
 * records the channel, swaps the list's adapter, clears that channel's unread count, posts a
 * MainActions of kind 11 to the UI thread and scrolls to the newest message.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.quaterel.emulator.activity.Main;

/** The emulator chat's tabs: the chosen channel's messages are shown and its unread count cleared. */
public final class ChatTabListener implements TabLayout.OnTabSelectedListener {
    public final Main activity;
    public final int kind;

    public ChatTabListener(Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Main activity = this.activity;
        // Only a tab titled exactly Spectators counts as spectators; any other title selects
        // players.
        boolean spectators = "Spectators".contentEquals(tab.getText());
        activity.chatTab = spectators ? "spectators" : "players";
        activity.chatList.setAdapter(spectators ? activity.spectatorsAdapter : activity.playersAdapter);
        if (spectators) activity.spectatorUnread = 0;
        else activity.playerUnread = 0;
        activity.runOnUiThread(new MainActions(activity, 11));
        activity.scrollChatToEnd();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
