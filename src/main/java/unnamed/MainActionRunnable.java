/*
 * Runs one action on the emulator's Main activity, chosen by the action code. Code 0 opens the
 * move-list bottom sheet and 1 cycles to the next screen effect. Codes 2 and 3 ask whether the HUD
 * or the hardware buttons setup applies to the default or to the current game. Any other code
 * clears the stored move-list pin and reloads it. onDone runs first in codes 0, 2 and 3 and last
 * in 1 and the default.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.quaterel.app.R;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.ArrayList;

public final class MainActionRunnable implements Runnable {
    public final int action;
    public final Main activity;
    public final Runnable onDone;

    public MainActionRunnable(Main activity, Runnable onDone, int action) {
        this.action = action;
        this.activity = activity;
        this.onDone = onDone;
    }

    /**
     * Same as the other constructor with the first two parameters swapped, so either argument
     * order builds the same runnable.
     */
    public MainActionRunnable(Runnable onDone, Main activity, int action) {
        this.action = action;
        this.onDone = onDone;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        Runnable onDone = this.onDone;
        Main activity = this.activity;
        switch (action) {
            case 0:
                onDone.run();
                String rom = SDLJni.rom;
                MainActions x = new MainActions(activity, 12);
                DialogHolder holder = new DialogHolder(activity, rom, x);
                // The dialog is set on the holder before the layout is inflated, and all holder
                // views are looked up before any listener or the loading state touches them.
                holder.dialog = new BottomSheetDialog(activity, R.style.TransparentBottomSheetDialogTheme);
                View view = activity.getLayoutInflater().inflate(LayoutIds.bottom_sheet_movelist, null);
                holder.dialog.setContentView(view);
                View parent = (View) view.getParent();
                // The sheet's parent container is made transparent and sized to 92% of screen
                // height; a 2000 px tall screen gives 1840 px.
                parent.setBackgroundColor(0);
                parent.getLayoutParams().height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.92f);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                // The sheet opens fully expanded, and dragging it down hides it without stopping
                // at the collapsed state.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                holder.fightersList = view.findViewById(ViewIds.movelist_fighters);
                holder.movesList = view.findViewById(ViewIds.movelist_moves);
                holder.loadingView = view.findViewById(ViewIds.movelist_loading);
                holder.emptyText = view.findViewById(ViewIds.movelist_empty);
                holder.titleText = view.findViewById(ViewIds.movelist_title);
                holder.logoImage = view.findViewById(ViewIds.movelist_logo);
                holder.backButton = view.findViewById(ViewIds.movelist_back);
                holder.searchInput = view.findViewById(ViewIds.movelist_search);
                holder.progressBar = view.findViewById(ViewIds.movelist_progress);
                // Fighters are shown in a 3-column grid, and the layout manager is kept on the
                // holder for later use.
                GridLayoutManager manager = holder.fighterLayout = new GridLayoutManager(activity, 3);
                holder.fightersList.setLayoutManager(manager);
                holder.movesList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                holder.fightersList.addOnLayoutChangeListener(new LayoutChangeHandler(holder, 1));
                holder.backButton.setOnClickListener(new ClickRouter(holder, 15));
                holder.dialog.setOnKeyListener(new DialogKeyListener(holder));
                holder.titleText.setText(StringResourceIds.move_list);
                // The sheet starts in the loading state before it is shown.
                holder.setLoading(true);
                holder.dialog.show();
                // Use the move list already on disk if present, otherwise fetch it.
                MoveListEntry entry = MoveListManager.findMoveListEntry(activity, rom);
                // A fetch is requested when no entry exists for the ROM or when the assets
                // directory is missing.
                if (entry == null || !AssetLoader.fileFor(activity, "assets").isDirectory()) {
                    MoveListManager.registerListener(activity, rom, new DialogEntry(holder));
                } else {
                    String folder = entry.folder;
                    // An entry is only usable when its folder holds a JSON file named after it;
                    // folder abc needs abc/abc.json.
                    if (!new File(AssetLoader.fileFor(activity, folder), Strings.concat(folder, ".json")).isFile()) {
                        MoveListManager.registerListener(activity, rom, new DialogEntry(holder));
                    } else {
                        holder.loadMoveList();
                    }
                }
                break;
            case 1:
                // Switch to the screen effect after the current one.
                ArrayList effects = activity.effectSet.effects;
                String effectFast = Main.prefs.getEffectFast();
                // Finds the index of the current effect by label. If none matches, i resets to 0
                // and the next pick is index 1. With 4 effects and the current one at index 3, (3
                // + 1) % 4 wraps the choice to 0.
                int i = 0;
                while (true) {
                    if (i >= effects.size()) {
                        i = 0;
                        break;
                    }
                    if (((ScreenEffect) effects.get(i)).label.contentEquals(effectFast)) {
                        break;
                    } else {
                        i++;
                    }
                }
                Main.prefs.setEffectFast(((ScreenEffect) effects.get((i + 1) % effects.size())).label);
                // The emulator view is laid out again after the new preference is saved, and
                // onDone runs afterwards.
                activity.layoutEmulatorView();
                onDone.run();
                break;
            case 2:
                onDone.run();
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                dialog.setTitle(StringResourceIds.choose);
                dialog.setMessage(String.format(activity.getString(StringResourceIds.msg_hud_setup), SDLJni.rom));
                // The negative button offers the default HUD and the positive button names the
                // current ROM; each choice gets its own LeaveClickListener code.
                dialog.setButton(-2, activity.getString(StringResourceIds.hud_default), new LeaveClickListener(activity, 4));
                dialog.setButton(-1, String.format(activity.getString(StringResourceIds.this_game), SDLJni.rom), new LeaveClickListener(activity, 5));
                dialog.show();
                break;
            case 3:
                onDone.run();
                // Underscores become spaces for display, so Pad_One shows as Pad One. With no
                // name, Main.padType is shown as text instead.
                String padName = PadInputHandler.getPadName();
                if (padName != null) {
                    padName = padName.replace('_', ' ');
                } else {
                    padName = String.valueOf(Main.padType);
                }
                AlertDialog dialog2 = new AlertDialog.Builder(activity).create();
                dialog2.setTitle(StringResourceIds.choose);
                dialog2.setMessage(String.format(activity.getString(StringResourceIds.msg_hardware_setup), padName, SDLJni.rom));
                dialog2.setButton(-2, String.format(activity.getString(StringResourceIds.default_btns), padName), new LeaveClickListener(activity, 2));
                dialog2.setButton(-1, String.format(activity.getString(StringResourceIds.this_game), SDLJni.rom), new LeaveClickListener(activity, 3));
                dialog2.show();
                break;
            default:
                // Removes the saved id and notation keys, then reloads the pin from the updated
                // preferences.
                DialogHelper.getPreferences(activity).edit().remove("id").remove("notation").apply();
                activity.loadMovelistPin();
                onDone.run();
                break;
        }
    }
}
