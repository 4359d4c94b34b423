/*
 * Popup dismiss listener that ignores the dismiss callback entirely.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
   @Override
   public final void onDismiss() {}
}
