/*
 * Dismisses the sheet on any click; kind is stored but does not change what a tap does.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** Cancel in a report sheet: the sheet closes. */
public final class CancelClickListener implements View.OnClickListener {
    public final Dialog sheet;
    public final int kind;

    public CancelClickListener(Dialog sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        sheet.dismiss();
    }
}
