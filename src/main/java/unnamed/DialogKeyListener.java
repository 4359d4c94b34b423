/*
 * Handles key releases for a dialog held by a DialogHolder: back or the B button first hides a
 * visible content view, and otherwise B dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final DialogHolder controller;

    public DialogKeyListener(DialogHolder dialogHolder) {
        this.controller = dialogHolder;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        DialogHolder dialogHolder = this.controller;
        // Action 1 is KeyEvent.ACTION_UP, so key downs are ignored and each key acts once, on
        // release.
        if (keyEvent.getAction() != 1) {
            return false;
        }
        // 4 is KEYCODE_BACK and 97 is KEYCODE_BUTTON_B, and back with a hidden content view
        // returns false so the dialog's default back handling still runs.
        if (keyCode == 4 || keyCode == 97) {
            if (dialogHolder.contentView.getVisibility() == 0) {
                dialogHolder.hide();
                return true;
            } else if (keyCode == 97) {
                dialogHolder.dialog.dismiss();
                return true;
            }
        }
        return false;
    }
}
