/*
 * Menu popup with two modes chosen by constructor: the SubMenuBuilder constructor sets mode 0 for
 * a submenu popup, and the MenuBuilder constructor sets mode 1 for the overflow menu. Both take
 * the presenter callback from the shared Settings2 and hand it to the popup if one already exists.
 * onDismiss clears the matching Settings2 field so it no longer refers to a dismissed popup. In
 * overflow mode it first closes the whole menu.
 */
package unnamed;

import com.quaterel.app.R;

import android.content.Context;
import android.view.View;

public final class OverflowMenuPopup extends MenuPopupHelper {
    public final int mode;
    public final Settings2 menuBuilder;

    public OverflowMenuPopup(Settings2 settings2, Context context, SubMenuBuilder subMenuBuilder, View view) {
        super(R.attr.actionOverflowMenuStyle, 0, subMenuBuilder, context, view, false);
        this.mode = 0;
        this.menuBuilder = settings2;
        // Unless flag bit 32 is set on the submenu's item, the popup is re-anchored to the
        // overflow button, or to the menu view when there is no overflow button.
        if ((subMenuBuilder.menuItem.flags & 32) != 32) {
            View overflowButton = settings2.overflowButton;
            this.anchorView = overflowButton == null ? (View) settings2.menuView : overflowButton;
        }
        DownloadDao downloadDao = (DownloadDao) (this.presenterCallback = settings2.popupPresenterCallback);
        MenuPopupView popupView = this.popup;
        if (popupView != null) {
            popupView.setPresenterCallback(downloadDao);
        }
    }

    @Override // unnamed.MenuPopupHelper
    public final void onDismiss() {
        int i = this.mode;
        Settings2 settings2 = this.menuBuilder;
        switch (i) {
            case 0:
                settings2.actionButtonPopup = null;
                settings2.openSubMenuId = 0;
                super.onDismiss();
                return;
            default:
                MenuBuilder menu = settings2.menu;
                if (menu != null) {
                    menu.close(true);
                }
                settings2.overflowPopup = null;
                super.onDismiss();
                return;
        }
    }

    public OverflowMenuPopup(Settings2 settings2, Context context, MenuBuilder menu, View view) {
        super(R.attr.actionOverflowMenuStyle, 0, menu, context, view, true);
        this.mode = 1;
        this.menuBuilder = settings2;
        // 8388613 is Gravity.END, which aligns the drop-down to the end edge.
        this.dropDownGravity = 8388613;
        DownloadDao downloadDao = (DownloadDao) (this.presenterCallback = settings2.popupPresenterCallback);
        MenuPopupView popupView = this.popup;
        if (popupView != null) {
            popupView.setPresenterCallback(downloadDao);
        }
    }
}
