/*
 * Turns the quick-match first-to chip choice into a number, which is kept on the sheet and in
 * preferences.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

/** Kind 13: the quick-match first-to chips: the chosen value (0 for none) is kept for the search. */
public final class CheckedStateHandler implements ChipGroup.OnCheckedStateChangeListener {
    public final MatchmakingSheet sheet;
    public final int kind;

    public CheckedStateHandler(MatchmakingSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // No chip checked reads as the none chip. With one checked, its id decides: chip_ft_5
        // gives 5, and none or an unknown id gives 0.
        int id = checkedIds.isEmpty() ? ViewIds.chip_ft_none : checkedIds.get(0);
        int ft = id == ViewIds.chip_ft_2 ? 2 : id == ViewIds.chip_ft_5 ? 5 : id == ViewIds.chip_ft_10 ? 10 : id == ViewIds.chip_ft_20 ? 20 : 0;
        sheet.chipFilter = ft;
        sheet.prefs.setMmFt(ft);
    }
}
