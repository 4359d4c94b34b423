/*
 * Switches the mapping sheet between the shared keys and this game's own. Scope 0 sets the
 * mapper's current game to PadInputHandler.currentRomKey() and any other scope to SDLJni.rom. Both
 * buttons are then highlighted for that scope before refreshMappings reloads, so the list shown
 * follows the new key.
 */
package unnamed;

import android.view.View;

import com.quaterel.emulator.sdl2.SDLJni;
import com.google.android.material.button.MaterialButton;

/** The scope tabs of the controller-mapping sheet: 0 edits the game group's keys, 1 this game's own. */
public final class ScopeButtonListener implements View.OnClickListener {
    public final InputMapper mapper;
    public final MaterialButton allButton;
    public final MaterialButton gameButton;
    public final int scope;

    public ScopeButtonListener(InputMapper mapper, MaterialButton allButton, MaterialButton gameButton, int scope) {
        this.mapper = mapper;
        this.allButton = allButton;
        this.gameButton = gameButton;
        this.scope = scope;
    }

    @Override
    public final void onClick(View view) {
        mapper.currentGame = scope == 0 ? PadInputHandler.currentRomKey() : SDLJni.rom;
        InputMapper.highlightToggle(allButton, gameButton, scope == 0);
        mapper.refreshMappings();
    }
}
