package unnamed;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

/**
 * Holds a screen or a section's settings for the one who needs it later. Kind 4 is the game
 * list's folder scan result: each catalog game is marked installed when its file is in the folder.
 */
public final class ActivityRef implements Consumer<ArrayList> {
    public final Object activity;
    public final int kind;

    public ActivityRef(Object activity) {
        this.activity = activity;
        this.kind = 0;
    }

    public ActivityRef(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(ArrayList fileNames) {
        RomsActivity list = (RomsActivity) activity;
        list.downloadInProgress = false;
        HashSet names = fileNames == null ? new HashSet() : new HashSet(fileNames);
        ArrayList<RomInfo> catalog = (ArrayList<RomInfo>) ChatApplication.romLibrary.roms;
        for (RomInfo rom : catalog) {
            rom.installed = names.contains(rom.fileName);
        }
        // The first scan makes the catalog the list's games; later rebuilds start from it.
        if (list.allRoms.isEmpty()) {
            list.allRoms.addAll(catalog);
        }
        if (list.roomList.isEmpty()) {
            list.roomList.addAll(list.allRoms);
        }
        list.roomsLoaded = true;
        list.updateOnlineRooms();
        list.notifyAdapters();
        list.swipeRefresh.setRefreshing(false);
        list.updateEmptyView();
        list.dismissLoadingDialog();
        list.updateFavoritesStrip();
    }
}
