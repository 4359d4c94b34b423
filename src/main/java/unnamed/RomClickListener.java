package unnamed;

import android.content.Intent;
import android.view.View;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;

/**
 * A tap on a game of the list: under the Training filter the game starts in training, in an
 * online session its lobby opens, offline the game starts.
 */
public final class RomClickListener implements View.OnClickListener {
    public final BottomNavHost section;
    public final boolean training;
    public final RomInfo rom;

    public RomClickListener(BottomNavHost section, boolean training, RomInfo rom) {
        this.section = section;
        this.training = training;
        this.rom = rom;
    }

    @Override
    public void onClick(View view) {
        RomsActivity activity = section.activity;
        if (training || "Training".equals(activity.activeFilter)) {
            SafStateHelper.launchGame(activity, rom, "quark:training", null);
        } else if (!activity.appSettings.getUserId().isEmpty()) {
            activity.appSettings.setRoom(rom.gameId);
            Intent lobby = new Intent(activity, LobbyActivity.class);
            lobby.putExtra("romInfo", rom);
            activity.startActivity(lobby);
        } else {
            SafStateHelper.launchGame(activity, rom, null, null);
        }
    }
}
