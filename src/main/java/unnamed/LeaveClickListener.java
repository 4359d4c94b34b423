package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;

/**
 * Kind 1: Clear in the on-screen macro choice: the game's macro buttons are taken off the pad. Kinds 2 and 3: the
 * hardware setup's choice, all games or this game: the input mapping. Kinds 4 and 5: the HUD setup's choice, the
 * default layout or this game's: the HUD editor.
 */
public final class LeaveClickListener implements DialogInterface.OnClickListener {
    public final Main activity;
    public final int kind;

    public LeaveClickListener(Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 2 || kind == 3) {
            MainActions mapping = new MainActions(activity, 15);
            mapping.thisGameScope = kind == 3;
            mapping.run();
            return;
        }
        if (kind == 4 || kind == 5) {
            activity.startHudEdit(kind == 5);
            return;
        }
        for (String macro : Main.prefs.hasSoftMacroCustomInputs(SDLJni.rom)) {
            activity.softwareInput.buttonLayout.setButtonVisible(Strings.concat("MACRO_", macro), false);
        }
        activity.softwareInput.invalidate();
        Toast.makeText(activity, activity.getString(StringResourceIds.set_hardware_macro_deleted), Toast.LENGTH_SHORT).show();
    }
}
