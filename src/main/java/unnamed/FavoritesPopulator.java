/*
 * Fills the DM challenge sheet's game picker once the server favourites arrive. showFavorites
 * reads the sheet, context and views back out of the generic fields, so it works only on instances
 * built by the typed constructor. It then shows either the empty message or the picker with the
 * first game loaded.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quaterel.emulator.utility.EmuPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The DM challenge sheet's game picker filled from the favourites (server and local, ranked games
 * first); the five-object form carries a cloud download's progress counters.
 */
public final class FavoritesPopulator {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The empty text goes into fifth and the content view into fourth, matching the casts in
     * showFavorites.
     */
    public FavoritesPopulator(DirectChallengeBottomSheet sheet, Context context, View progress, TextView emptyText, View content) {
        this.first = sheet;
        this.second = context;
        this.third = progress;
        this.fifth = emptyText;
        this.fourth = content;
    }

    public void showFavorites(ArrayList serverFavorites) {
        DirectChallengeBottomSheet sheet = (DirectChallengeBottomSheet) first;
        Context ctx = (Context) this.second;
        View progress = (View) this.third;
        TextView emptyText = (TextView) this.fifth;
        View content = (View) this.fourth;

        // Stops if the sheet fragment is not currently added, leaving the progress view unchanged.
        if (!sheet.isAdded()) return;

        // Merge server favorites with local favorites
        EmuPreferences prefs = new EmuPreferences(ctx);
        List<String> local = prefs.getGameIds();
        // Insertion order keeps server entries first and drops duplicates. serverFavorites must be
        // non-null, while a null local list is skipped.
        LinkedHashSet<String> merged = new LinkedHashSet<>();
        merged.addAll(serverFavorites);
        if (local != null) merged.addAll(local);

        // Reorder: ranked favorites first, then non-ranked
        ArrayList<String> ranked = new ArrayList<>();
        ArrayList<String> other = new ArrayList<>();
        for (String game : merged) {
            if (sheet.rankedRooms.contains(game)) {
                ranked.add(game);
            } else {
                other.add(game);
            }
        }
        // Each group is sorted on its own before ranked entries are put in front. For example,
        // server [b, a] and local [a, c] with c ranked give [c, a, b].
        Collections.sort(ranked);
        Collections.sort(other);
        ranked.addAll(other);
        sheet.roomList = ranked;

        progress.setVisibility(View.GONE);

        if (sheet.roomList.isEmpty()) {
            emptyText.setText(StringResourceIds.dm_challenge_empty_no_favorites);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }

        String[] values = sheet.roomList.toArray(new String[0]);
        sheet.gamePicker.setMinValue(0);
        // With at least one entry, the upper bound is length - 1; wrapping is enabled only for
        // more than three games.
        sheet.gamePicker.setMaxValue(Math.max(0, values.length - 1));
        sheet.gamePicker.setDisplayedValues(values);
        sheet.gamePicker.setWrapSelectorWheel(values.length > 3);
        sheet.gamePicker.setValue(0);
        sheet.gamePicker.setOnScrollListener(new FavoritesScrollListener(sheet));
        // The first game is preselected, so its modes and preview are loaded directly instead of
        // waiting for a scroll.
        sheet.updateModes(sheet.roomList.get(0));
        sheet.loadPreview(sheet.roomList.get(0));
        content.setVisibility(View.VISIBLE);
    }

    public FavoritesPopulator(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
