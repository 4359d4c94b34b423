/*
 * Key listener that binds the next pressed key to a macro input for one player. On key-down with a
 * known key code and a non-empty current ROM, it first unbinds that key from the player's other
 * macros and pad buttons, both for the ROM and for the key from PadInputHandler.currentRomKey. It
 * then stores the macro binding, shows a toast, dismisses the dialog, clears inputBlocked on the
 * activity and runs the request's onDone callback.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.Toast;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;
import com.quaterel.emulator.utility.EmuPreferences;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MacroInputHandler implements KeyEventListener {
    public final UploadRequest context;
    public final String inputName;
    public final int player;
    public final KeyEventHandler dialog;

    public MacroInputHandler(UploadRequest context, String inputName, int player, KeyEventHandler dialog) {
        this.context = context;
        this.inputName = inputName;
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(KeyEvent event) {
        UploadRequest request = this.context;
        Main activity = (Main) request.activity;
        EmuPreferences prefs = (EmuPreferences) request.prefs;

        // Only ACTION_DOWN proceeds; any other action returns false without saving anything.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        int keyCode = event.getKeyCode();
        String inputName = this.inputName;
        int player = this.player;

        if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
            String rom = SDLJni.rom;
            if (rom != null) {
                if (!rom.isEmpty()) {
                    Map macros = prefs.listMacroCustomInputs(rom, player);
                    Iterator it = macros.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        // Skips the input being bound so only other macros that used this key are
                        // removed.
                        if (((String) entry.getKey()).equals(inputName)) {
                            continue;
                        }
                        // A null value is skipped before the Integer is unboxed, which would
                        // otherwise throw NullPointerException.
                        if (entry.getValue() == null) {
                            continue;
                        }
                        if (((Integer) entry.getValue()).intValue() == keyCode) {
                            prefs.removeMacroCustomInput(rom, (String) entry.getKey(), player);
                        }
                    }

                    String insertCode = PadInputHandler.currentRomKey();

                    String str;
                    // Player 0 gets an empty prefix and every other player value gets "p2_",
                    // combined with each pad button name to form the preference key.
                    if (player == 0) {
                        str = "";
                    } else {
                        str = "p2_";
                    }

                    Iterator padIt = ((List) PadInputHandler.padButtonNames).listIterator();
                    while (padIt.hasNext()) {
                        String padName = (String) padIt.next();
                        String key = Strings.concat(str, padName);

                        // A pad button holding the same key code is set to 0, so the new key does
                        // not stay bound to a pad button as well.
                        if (prefs.getCustomPad(rom, key) == keyCode) {
                            prefs.setCustomInputs(rom, key, 0);
                        }

                        // When currentRomKey returns non-null, the same clearing is applied to
                        // that key's pad settings.
                        if (insertCode != null) {
                            if (prefs.getCustomPad(insertCode, key) != keyCode) {
                                continue;
                            }

                            prefs.setCustomInputs(insertCode, key, 0);
                        }
                    }
                }
            }
        }

        // Runs even when clearing was skipped, so an unknown key code or a null or empty ROM still
        // gets stored.
        prefs.setMacroCustomInputs(SDLJni.rom, inputName, keyCode, player);

        String msg = String.format(activity.getString(StringResourceIds.set_hardware_macro_added),
                UploadRequest.getDisplayName(inputName));
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

        // These steps follow the save, so onDone runs with the binding stored and input unblocked.
        this.dialog.dismiss();
        activity.inputBlocked = false;
        ((SwitchRunnable) request.onDone).run();
        return true;
    }
}
