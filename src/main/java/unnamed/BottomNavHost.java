package unnamed;

import com.quaterel.app.RomsActivity;
import com.quaterel.emulator.utility.EmuPreferences;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One section of the game list ("Online Rooms"): all its games, the ones the filter and search
 * let through (roms), and the row layout.
 */
public final class BottomNavHost {
    public final Integer itemLayoutId;
    public String tag;
    public boolean visible = true;
    public ArrayList roms = new ArrayList();
    public ArrayList allItems = new ArrayList();
    public RomsActivity activity;
    public ChallengeController challengeController;
    public EmuPreferences gameStore;

    public BottomNavHost(ActivityRef parameters) {
        this.itemLayoutId = ((UiCallbacks) parameters.activity).layoutId;
    }

    public int itemCount() {
        return roms.size();
    }

    /** New contents, shown through the list's current filter and search. */
    public void setItems(ArrayList items) {
        allItems = new ArrayList(items);
        applyFilter(activity == null ? "" : activity.activeFilter, activity == null ? "" : activity.searchQuery);
    }

    public void applyFilter(String filter, String query) {
        ArrayList shown = new ArrayList();
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        for (Object o : allItems) {
            RomInfo rom = (RomInfo) o;
            if (!matchesFilter(rom, filter)) continue;
            if (!q.isEmpty() && !(String.valueOf(rom.romName).toLowerCase(Locale.ROOT).contains(q)
                    || (rom.title != null && rom.title.toLowerCase(Locale.ROOT).contains(q)))) continue;
            shown.add(rom);
        }
        roms = shown;
    }

    /** "" and "Training" take every game, "3P+" games for three or more players, the rest a system. */
    public static boolean matchesFilter(RomInfo rom, String filter) {
        if (filter == null || filter.isEmpty() || "Training".equals(filter)) return true;
        if ("3P+".equals(filter)) return rom.playerCount >= 3;
        return filter.equalsIgnoreCase(rom.system) || filter.equalsIgnoreCase(rom.group);
    }
}
