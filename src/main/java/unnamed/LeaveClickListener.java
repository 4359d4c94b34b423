package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;

/** Kind 1: Clear in the on-screen macro choice: the game's macro buttons are taken off the pad. */
public final class LeaveClickListener implements DialogInterface.OnClickListener {
    public final Main activity;
    public final int kind;

    public LeaveClickListener(Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        for (String macro : Main.prefs.hasSoftMacroCustomInputs(SDLJni.rom)) {
            activity.softwareInput.buttonLayout.setButtonVisible(Strings.concat("MACRO_", macro), false);
        }
        activity.softwareInput.invalidate();
        Toast.makeText(activity, activity.getString(StringResourceIds.set_hardware_macro_deleted), Toast.LENGTH_SHORT).show();
    }
}
