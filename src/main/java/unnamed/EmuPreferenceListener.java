/*
 * Forwards settings changes to the stored emulator preferences, with kind choosing what onToggled
 * affects: 1 mute, 2 frameskip, anything else picture-in-picture.
 */
package unnamed;

import com.quaterel.emulator.sdl2.SDLJni;
import com.quaterel.emulator.utility.EmuPreferences;

public final class EmuPreferenceListener implements OptionKind, EmulatorSettingsListener {
    public final EmuPreferences preferences;
    public final int kind;

    public EmuPreferenceListener(EmuPreferences emuPreferences, int i) {
        this.kind = i;
        this.preferences = emuPreferences;
    }

    /**
     * Score animation changes are saved whatever the kind.
     */
    @Override
    public void onScoreAnimChanged(int i) {
        this.preferences.setScoreAnim(i);
    }

    @Override
    public void onToggled(boolean z) {
        int i = this.kind;
        EmuPreferences emuPreferences = this.preferences;
        switch (i) {
            // Mute and frameskip are both saved and pushed to the native emulator at once; pip is
            // only saved.
            case 1:
                emuPreferences.mute(z);
                SDLJni.emumute(z);
                return;
            case 2:
                emuPreferences.frameskip(z);
                SDLJni.frameskip(z);
                return;
            default:
                emuPreferences.pip(z);
                return;
        }
    }
}
