/*
 * When the dialog shows, looks up its Material design bottom sheet view and sets the behavior to
 * expanded, so the sheet opens at full height instead of peeking. The dialog is cast, so it must
 * be a BottomSheetDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Opens a bottom sheet fully once it shows; the kind names the sheet. */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final int kind;

    public ShowListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View sheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
