/*
 * Removes a popup's global layout listener when the popup is dismissed.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupLayoutCleaner implements PopupWindow.OnDismissListener {
    public final DropdownPopup popup;
    public final PopupLayoutListener listener;

    public PopupLayoutCleaner(DropdownPopup popup, PopupLayoutListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // The observer is fetched at dismiss time from the anchor view, so it is the one the
        // anchor currently uses. Removing the listener stops layout passes from reaching a
        // dismissed popup.
        ViewTreeObserver observer = this.popup.anchorView.getViewTreeObserver();
        if (observer != null) {
            observer.removeGlobalOnLayoutListener(this.listener);
        }
    }
}
