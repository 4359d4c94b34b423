/*
 * It opens a key-capture dialog titled with the macro's display name and blocks emulator input
 * while it is open. MacroInputHandler receives the pressed key and binds it to type on port, and
 * DismissListener kind 1 runs when the dialog closes. Cancel only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.quaterel.emulator.activity.Main;

/** A macro row of the controller-mapping sheet: the next key pressed is bound to the macro. */
public final class MacroRowClickListener implements View.OnClickListener {
    public final UploadRequest macroManager;
    public final String type;
    public final Integer savedKey;
    public final int port;

    public MacroRowClickListener(UploadRequest macroManager, String type, Integer savedKey, int port) {
        this.macroManager = macroManager;
        this.type = type;
        this.savedKey = savedKey;
        this.port = port;
    }

    @Override
    public final void onClick(View view) {
        Main activity = (Main) macroManager.activity;
        // Set before the dialog opens, so key presses go to the capture rather than to the running
        // game.
        activity.inputBlocked = true;
        KeyEventHandler dialog = new KeyEventHandler(activity);
        dialog.setTitle(UploadRequest.getDisplayName(type));
        dialog.setMessage("Press a button for: " + UploadRequest.getDisplayName(type));
        // A null listener gives Cancel no action of its own beyond closing the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
        // The handler gets the dialog itself so it can close it once a key is bound.
        dialog.keyListener = new MacroInputHandler(macroManager, type, port, dialog);
        dialog.setOnDismissListener(new DismissListener(macroManager, 1));
        dialog.show();
        // This runs after show(), once the dialog's views are built.
        InputMapper.disableDialogButtonFocus(dialog);
    }
}
