/*
 * Sends the game list screen's chip, pull-to-refresh and menu events to the RomsActivity it holds.
 * A chip change sets the activity's filter text and reapplies its filters. A refresh clears the
 * cached ROM file names and fetches the rooms again. Menu clicks are handed to the activity's
 * options handler.
 */
package unnamed;

import android.view.MenuItem;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.quaterel.app.RomsActivity;

import java.util.List;

/** The game list's filter chips, its pull-to-refresh and its menu items. */
public final class RomsChipListener implements ChipGroup.OnCheckedStateChangeListener, SwipeRefreshLayout.OnRefreshListener,
        MenuItem.OnMenuItemClickListener {
    public final RomsActivity activity;

    public RomsChipListener(RomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> list) {
        boolean reloadPending = RomsActivity.reloadPending;
        boolean empty = list.isEmpty();
        RomsActivity activity = this.activity;
        // With no chip checked, the All chip is checked again. That change comes back through this
        // listener with a non-empty list, which clears the filter, so nothing more is done on this
        // pass.
        if (empty) {
            activity.chipAll.setChecked(true);
            return;
        }
        // Only the first checked id is read, which fits single selection. An id that matches no
        // branch keeps the previous filter text but still reapplies the filters.
        int chipId = (Integer) list.get(0);
        if (chipId == ViewIds.chip_all) {
            activity.activeFilter = "";
        } else if (chipId == ViewIds.chip_training) {
            activity.activeFilter = "Training";
        } else if (chipId == ViewIds.chip_multiplayer) {
            activity.activeFilter = "3P+";
        } else if (chipId == ViewIds.chip_nintendo) {
            activity.activeFilter = "Nintendo";
        } else if (chipId == ViewIds.chip_sega) {
            activity.activeFilter = "Sega";
        } else if (chipId == ViewIds.chip_neogeo) {
            activity.activeFilter = "Neo Geo";
        } else if (chipId == ViewIds.chip_cps1) {
            activity.activeFilter = "CPS1";
        } else if (chipId == ViewIds.chip_cps2) {
            activity.activeFilter = "CPS2";
        } else if (chipId == ViewIds.chip_cps3) {
            activity.activeFilter = "CPS-3";
        } else if (chipId == ViewIds.chip_pgm) {
            activity.activeFilter = "IGS";
        }
        activity.applyFilters();
    }

    /** Pull-to-refresh: the ROM folder is scanned again and the rooms are fetched anew. */
    @Override
    public void onRefresh() {
        SafFolderUtils.clearCachedFileNames(activity);
        // The loaded flag is reset before fetchRooms(true), so the fetch begins from an unloaded
        // state.
        activity.roomsLoaded = false;
        activity.fetchRooms(true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Whether the click counts as handled is whatever the activity's options handler returns.
        return activity.onOptionsItemSelected(item);
    }
}
