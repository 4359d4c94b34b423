package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog: kind 0 its dismiss button, kind 1 its corner close icon. */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCloseListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
