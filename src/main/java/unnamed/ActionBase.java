package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The emulator's bottom sheets (save states, controller mapping). */
public class ActionBase extends BottomSheetDialog {
    public ActionBase(Context context) {
        super(context);
    }

    public ActionBase(Context context, int theme) {
        super(context, theme);
    }
}
