/*
 * Shows a bottom sheet where the user picks which games to seek a match in and a chip filter
 * value, backed by EmuPreferences. openSheet must run first: it loads gameIds, selectedGames and
 * chipFilter, then calls show to inflate and wire the dialog. It then displays the dialog and
 * starts a ComponentHost task. show reads gameIds and selectedGames, so calling it before they are
 * set fails on a null list.
 */
package unnamed;

import com.quaterel.app.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import java.util.HashSet;
import java.util.List;

public final class MatchmakingSheet {
    public final Context activity;

    public final EmuPreferences prefs;

    /**
     * Replaced with a new dialog on every show call.
     */
    public BottomSheetDialog sheet;

    public MixedListAdapter adapter;

    /**
     * Every game id from preferences. selectedGames holds the chosen subset and is handed to the
     * adapter, while the selection buttons get this sheet.
     */
    public List<String> gameIds;

    public HashSet<String> selectedGames;

    /**
     * Saved filter value. 2, 5, 10 and 20 check their matching chips; any other value, including
     * the default 0, checks the none chip.
     */
    public int chipFilter = 0;

    public ComponentHost matchmakingTask;

    public boolean searching;

    public MatchmakingSheet(Context activity) {
        this.activity = activity;
        prefs = new EmuPreferences(activity);
    }

    public final void show() {
        sheet = new BottomSheetDialog(activity);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.bottom_sheet_matchmaking, null);
        sheet.setContentView(contentView);

        sheet.setOnDismissListener(new DismissListener(this, 3));

        sheet.setOnShowListener(new ShowListener(1));

        RecyclerView gamesRecycler = (RecyclerView) contentView.findViewById(R.id.mm_games_recycler);
        TextView emptyMessage = (TextView) contentView.findViewById(R.id.mm_empty_message);
        MaterialButton selectAll = (MaterialButton) contentView.findViewById(R.id.btn_mm_select_all);
        MaterialButton clearAll = (MaterialButton) contentView.findViewById(R.id.btn_mm_clear_all);
        MaterialButton btnFindMatch = (MaterialButton) contentView.findViewById(R.id.btn_mm_find_match);
        View actionsRow = contentView.findViewById(R.id.mm_actions_row);
        ChipGroup ftChips = (ChipGroup) contentView.findViewById(R.id.mm_ft_chips);

        switch (chipFilter) {
            case 2:
                ftChips.check(R.id.chip_ft_2);
                break;
            case 5:
                ftChips.check(R.id.chip_ft_5);
                break;
            case 10:
                ftChips.check(R.id.chip_ft_10);
                break;
            case 20:
                ftChips.check(R.id.chip_ft_20);
                break;
            default:
                ftChips.check(R.id.chip_ft_none);
                break;
        }

        ftChips.setOnCheckedStateChangeListener(new CheckedStateHandler(this, 13));

        // With no games, the sheet shows only the empty message and a dimmed, disabled find
        // button. It returns before any adapter or click handler is attached.
        if (gameIds.isEmpty()) {
            emptyMessage.setVisibility(View.VISIBLE);
            gamesRecycler.setVisibility(View.GONE);
            actionsRow.setVisibility(View.GONE);
            btnFindMatch.setEnabled(false);
            btnFindMatch.setAlpha(0.5f);
            return;
        }

        adapter = new MixedListAdapter(this, gameIds, selectedGames);

        // Three game tiles per row.
        gamesRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        gamesRecycler.setAdapter(adapter);

        selectAll.setOnClickListener(new SelectionButtonHandler(this, btnFindMatch, 0));

        clearAll.setOnClickListener(new SelectionButtonHandler(this, btnFindMatch, 1));

        btnFindMatch.setOnClickListener(new ClickRouter(this, 11));

        // Sets the button's starting state from the current selection.
        updateFindButton(btnFindMatch);
    }

    public final void openSheet() {
        EmuPreferences prefs = this.prefs;

        gameIds = prefs.getGameIds();

        List<String> mmSelected = prefs.getMmSelectedGames();
        selectedGames = new HashSet<>();

        // With no saved selection, every game starts selected.
        if (mmSelected.isEmpty()) {
            selectedGames.addAll(gameIds);
        } else {
            for (String id : mmSelected) {
                // Saved ids no longer in gameIds are dropped: a saved [a, x] with games [a, b]
                // gives {a}.
                if (gameIds.contains(id)) {
                    selectedGames.add(id);
                }
            }

            // If none survive, as with a saved [x] and games [a, b], every game is selected again,
            // so the sheet never opens with an empty selection while games exist.
            if (selectedGames.isEmpty()) {
                selectedGames.addAll(gameIds);
            }
        }

        chipFilter = prefs.getMmFt();

        show();
        // show only builds the dialog; this call displays it.
        sheet.show();

        DispatchRunnable4 callback = new DispatchRunnable4(this, 4);
        // A new task is created and started on each open, after the sheet is visible.
        matchmakingTask = new ComponentHost(activity, callback);
        matchmakingTask.start();
    }

    public final void updateFindButton(MaterialButton btn) {
        // With 3 games selected the label reads Find Match (3). With none, the button is disabled
        // at half opacity and asks for a selection.
        boolean hasSelection = !selectedGames.isEmpty();
        btn.setEnabled(hasSelection);
        btn.setAlpha(hasSelection ? 1.0f : 0.5f);
        btn.setText(hasSelection ? "Find Match (" + selectedGames.size() + ")" : "Select at least 1 game");
    }
}
