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

    /** The save states of one game: rom is the game's name. */
    public String rom;

    public ActivityRef(Object activity, String rom) {
        this(activity, 5);
        this.rom = rom;
    }

    /** The game's stored states, slot by slot ("rom.001", "rom.002", ...), each with its thumbnail when the core left one. */
    public ArrayList listStates() {
        android.content.Context context = (android.content.Context) activity;
        ArrayList<SaveStateItem> states = new ArrayList<>();
        if (rom == null || !SafStateHelper.resolveStorage(context, false)) return states;
        java.util.regex.Pattern slotName = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(rom) + "\\.(\\d{3})");
        for (String name : SafStateHelper.listStateNames(context)) {
            java.util.regex.Matcher m = slotName.matcher(name);
            if (m.matches()) states.add(new SaveStateItem(context, name, Integer.parseInt(m.group(1))));
        }
        java.util.Collections.sort(states, (a, b) -> a.slot - b.slot);
        return states;
    }

    public ArrayList<SaveSlot> listSlots() {
        return new ArrayList<SaveSlot>(listStates());
    }

    /** The slot a new state goes to: the one after the highest in use. */
    public int currentSlot() {
        int max = 0;
        for (SaveSlot s : listSlots()) max = Math.max(max, s.slot);
        return max + 1;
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
