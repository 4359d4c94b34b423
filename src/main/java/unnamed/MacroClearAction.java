/*
 * On click it reads the macro manager's preferences and removes each macro listed for the current
 * ROM (SDLJni.rom) and this port. It then shows a toast and runs the manager's onDone, so the list
 * on screen is rebuilt without them.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;
import com.quaterel.emulator.utility.EmuPreferences;

/** Clear All under the macros: every macro of the loaded game and port is removed. */
public final class MacroClearAction implements View.OnClickListener {
    public final UploadRequest macroManager;
    public final int port;
    public final int kind;

    public MacroClearAction(UploadRequest macroManager, int port, int kind) {
        this.macroManager = macroManager;
        this.port = port;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        EmuPreferences prefs = (EmuPreferences) macroManager.prefs;
        // The names come from this ROM and port's listing only, so macros of other games or ports
        // are kept.
        for (String name : prefs.listMacroCustomInputs(SDLJni.rom, port).keySet()) {
            prefs.removeMacroCustomInput(SDLJni.rom, name, port);
        }
        Main activity = (Main) macroManager.activity;
        // The toast uses the activity's context and its string resource, which is why
        // macroManager.activity is cast to Main.
        Toast.makeText(activity, activity.getString(StringResourceIds.set_hardware_macro_deleted), Toast.LENGTH_SHORT).show();
        ((SwitchRunnable) macroManager.onDone).run();
    }
}
