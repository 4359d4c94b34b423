/*
 * Lets one class serve six callback roles, each method casting the shared target to the type its
 * role needs and acting on it: advancing a view pager, reading a stored value by key, recording
 * window insets in a scrim layout, and passing menu-close events to a window callback. The
 * menu-selection callback does nothing and reports the item as not handled.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.firebase.datastorage.JavaDataStorage;

/** The library leftovers that stood in UiCallbacks beside its app roles; kept out of the build. */
public final class UiCallbacksLeftovers implements ComponentReader, CompletionListener, PageCommand, ToolbarHolder, MenuCallback2, MenuPresenterCallback {

    @Override
    public final boolean advancePage(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        SocialManager manager = (SocialManager) target;
        // The next index comes from the pager passed in but is applied to manager's pager, so a
        // current item of 2 asks that pager for item 3.
        int currentItem = viewPager2.getCurrentItem() + 1;
        ViewPager2 viewPager = (ViewPager2) manager.quaternary;
        if (viewPager.x) {
            viewPager.c(currentItem, true);
        }
        // Reports the event handled even when the pager's check skipped the move.
        return true;
    }
    
    @Override
    public final Object readStorage(ComponentSource key) {
        StorageHolder holder = (StorageHolder) target;
        return JavaDataStorage.b(holder.storage, key);
    }

    @Override
    public final boolean onMenuItemSelected(ResultData menu, MenuItem item) {
        return false;
    }
    @Override
    public final WindowInsetsResult onApplyWindowInsets(View v, WindowInsetsResult insets) {
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) target;
        // The rect is created once and then reused on later inset passes.
        if (scrimInsetsFrameLayout.b == null) {
            scrimInsetsFrameLayout.b = new Rect();
        }
        Rect rect = scrimInsetsFrameLayout.b;
        WindowInsetsBuilder vm = insets.impl;
        rect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
        scrimInsetsFrameLayout.e(insets);
        // The layout stops drawing itself when the insets equal Insets2.NONE or its checked field
        // is null.
        scrimInsetsFrameLayout.setWillNotDraw(vm.getInsets().equals(Insets2.NONE) || scrimInsetsFrameLayout.a == null);
        scrimInsetsFrameLayout.postInvalidateOnAnimation();
        return vm.consume();
    }
    @Override
    public final void onMenuClosed(ResultData menu) {
        MenuCallback callback = (MenuCallback) target;
        boolean hasShownPopupMenu = callback.decor.toolbar.isMenuShowing();
        Window.Callback windowCallback = callback.windowCallback;
        // While the toolbar shows its menu, only the close is reported; otherwise the open is
        // reported only when onPreparePanel returns true.
        if (hasShownPopupMenu) {
            windowCallback.onPanelClosed(108, menu);
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu);
        }
    }
}
