package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quaterel.app.activities.BackgroundEditorActivity;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;
import com.quaterel.emulator.utility.EmuPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The emulator's options sheet: a row for each setting (OptionEntry: its title, values and
 * handler; a tap moves it to its next value) and each action, then minimize (picture-in-picture
 * or the background) and exit.
 */
public final class BottomSheet extends BottomSheetDialogFragment {
    private static final String[] OFF_ON = {"Off", "On"};
    /** The auto-state modes: 0 asks before resuming, 1 resumes, 2 neither saves nor resumes. */
    private static final String[] AUTO_STATE = {"Ask", "Resume", "Off"};
    private static final String[] ACTION = {""};
    public final Rows adapter = new Rows(this);
    public RecyclerView recyclerView;
    /** What each row does when tapped, by position. */
    private final List<Runnable> actions = new ArrayList<>();
    private Main main;
    private boolean closing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.sheet_emulator_options, container, false);
        main = (Main) requireActivity();
        recyclerView = root.findViewById(ViewIds.options_item_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(main));
        recyclerView.setAdapter(adapter);
        refreshContent();
        root.findViewById(ViewIds.options_btn_exit).setOnClickListener(new ClickActionListener(5, this, main));
        root.findViewById(ViewIds.options_btn_minimize).setOnClickListener(new ClickHandler(this, Main.prefs, main, 2));
        // Expanded, with the first row focused for a pad or a remote.
        root.post(new PopupAction(this, 5));
        root.post(new PopupAction(this, 2));
        return root;
    }

    /** The rows, from the current settings. */
    public void refreshContent() {
        EmuPreferences prefs = Main.prefs;
        adapter.items.clear();
        actions.clear();
        toggle(new OptionEntry(getString(StringResourceIds.mute), OFF_ON, prefs.mute() ? 1 : 0, new EmuPreferenceListener(prefs, 1), null));
        toggle(new OptionEntry(getString(StringResourceIds.action_frameskip), OFF_ON, prefs.frameskip() ? 1 : 0, new EmuPreferenceListener(prefs, 2), null));
        toggle(new OptionEntry(getString(StringResourceIds.pip), OFF_ON, prefs.pip() ? 1 : 0, new EmuPreferenceListener(prefs, 0), null));
        OptionEntry scoreAnim = new OptionEntry("Score animation", ScoreAnimationRegistry.ANIMATION_NAMES, prefs.getScoreAnim(), new EmuPreferenceListener(prefs, 0), null);
        row(scoreAnim, () -> scoreAnim.type.onScoreAnimChanged(next(scoreAnim)));
        OptionEntry controller = new OptionEntry(getString(StringResourceIds.use_controller), OFF_ON, prefs.useHwInput() == 1 ? 1 : 0, null, null);
        row(controller, () -> new DispatchTask(prefs, main, new PopupAction(this, 0), 1).setControllerMode(next(controller) == 1));
        row(new OptionEntry("Net stats graph", OFF_ON, prefs.showNetStatsGraph() ? 1 : 0, null, null), new DispatchRunnable2(28, prefs, main));
        row(new OptionEntry("Auto-save", AUTO_STATE, prefs.getAutoStateMode(), null, null), new DispatchRunnable2(27, prefs, new PopupAction(this, 0)));
        // The screen effects: a tap moves to the next one.
        List effects = main.effectSet.effects;
        String[] effectNames = new String[effects.size()];
        int effect = 0;
        for (int i = 0; i < effectNames.length; i++) {
            effectNames[i] = ((ScreenEffect) effects.get(i)).label;
            if (effectNames[i].equals(prefs.getEffectFast())) effect = i;
        }
        row(new OptionEntry(getString(StringResourceIds.action_effects), effectNames, effect, null, null), new MainActionRunnable(main, () -> {
        }, 1));
        action(StringResourceIds.save_states, 16);
        action(StringResourceIds.input_mapping, 15);
        // Touch macros go on the touch pad: only while it shows.
        if (!Main.useHardwareInput()) action(StringResourceIds.set_software_inputs_macro, 14);
        action(StringResourceIds.hud_reset, 13);
        if (Main.hudEditView != null) sheetAction("HUD layout", 2);
        if (Main.useHardwareInput()) sheetAction(getString(StringResourceIds.set_hardware_inputs), 3);
        sheetAction(getString(StringResourceIds.move_list_open), 0);
        // Unpin, while a move is pinned over the game.
        String pinned = DialogHelper.getPreferences(main).getString("notation", null);
        if (pinned != null && !pinned.isEmpty()) sheetAction(getString(StringResourceIds.move_list_pin_clear), 4);
        // The background editor, for this game's orientation (1 landscape, 0 portrait) and this game.
        row(new OptionEntry("Background image", ACTION, 0, null, null), () -> {
            closing = true;
            new PopupAction(this, 1).run();
            main.startActivity(new Intent(main, BackgroundEditorActivity.class).putExtra("orientation", Main.portrait ? 0 : 1).putExtra("gameId", SDLJni.rom));
        });
        adapter.notifyDataSetChanged();
    }

    /** Expands the sheet. */
    public void applyState() {
        if (getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private static int next(OptionEntry entry) {
        return entry.index == entry.lastIndex ? 0 : entry.index + 1;
    }

    private void toggle(OptionEntry entry) {
        row(entry, () -> entry.type.onToggled(next(entry) == 1));
    }

    /** A row tapped: its action runs, and a setting's row shows its new value. */
    void select(int position) {
        actions.get(position).run();
        if (!closing) recyclerView.post(new PopupAction(this, 0));
    }

    private void row(OptionEntry entry, Runnable action) {
        adapter.items.add(entry);
        actions.add(action);
    }

    /** An action of MainActions: the sheet closes and the action opens its own screen. */
    private void action(int title, int mainAction) {
        row(new OptionEntry(getString(title), ACTION, 0, null, null), () -> {
            closing = true;
            new PopupAction(this, 1).run();
            new MainActions(main, mainAction).run();
        });
    }

    /** An action of MainActionRunnable: it closes the sheet (before or after its work) and does its part. */
    private void sheetAction(String title, int kind) {
        row(new OptionEntry(title, ACTION, 0, null, null), () -> {
            closing = true;
            new MainActionRunnable(main, new PopupAction(this, 1), kind).run();
        });
    }

    /** The sheet's rows: each shows its title and value, and a tap runs its action. */
    public static final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<OptionEntry> items = new ArrayList<>();
        private final BottomSheet sheet;

        Rows(BottomSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_options_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OptionEntry entry = items.get(position);
            ((TextView) holder.itemView.findViewById(ViewIds.row_title)).setText(entry.key);
            ((TextView) holder.itemView.findViewById(ViewIds.row_value)).setText(entry.value);
            holder.itemView.setOnClickListener(v -> sheet.select(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
