/*
 * Serves as one listener object for three roles: closing and opening an action-bar menu panel,
 * applying window insets to a bottom sheet's view, and a directionality scan over a character
 * prefix. Each role casts owner to its own type (MenuCallback, BottomSheetBehavior or
 * LazyConstants), so an instance must be built with the owner matching the role it is registered
 * for. The boolean showErrors means something different per role: a re-entry guard while the menu
 * panel closes, the fallback answer when the scan stays undecided or owner is null, and an extra
 * condition for calling W in the inset handler.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.GameHacksRegistry;
import com.quaterel.app.models.Room;
import com.quaterel.app.models.RoomsInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Shared holder of an owner object and a flag, used by several unrelated callbacks.
/** The library leftovers that stood in BoundCallbackHolder beside its app roles; kept out of the build. */
public final class BoundCallbackHolderLeftovers implements InitialPaddingListener2, Callback, MenuPresenterCallback {
    /**
     * Not final because closeMenuPanel sets it true for the duration of its work and back to false
     * afterwards.
     */
    public boolean showErrors;
    public final Object owner;

    public BoundCallbackHolderLeftovers(Object owner, boolean showErrors) {
        this.owner = owner;
        this.showErrors = showErrors;
    }

    public boolean getShowErrors() {
        return this.showErrors;
    }

    @Override
    public void closeMenuPanel(MenuBuilder menu, boolean allMenus) {
        MenuCallback menuCallback = (MenuCallback)this.owner;
        // A nested call during a close returns at once, so onPanelClosed fires only from the
        // outermost call.
        if(this.showErrors){
            return;
        }

        this.showErrors = true;
        ActionMenuView actionMenuView = menuCallback.toolbarWrapper.toolbar.a;
        if(actionMenuView != null) {
            Settings2 actionMenuPresenter = actionMenuView.z;
            if(actionMenuPresenter != null) {
                // Hides the overflow menu through the presenter, then dismisses the overflow popup
                // if it is still showing; a missing menu view, presenter or popup is simply
                // skipped.
                actionMenuPresenter.hideOverflowMenu();
                MenuPopupHelper overflowPopup = actionMenuPresenter.overflowPopup;
                if(overflowPopup != null && overflowPopup.isShowing()) {
                    overflowPopup.j.dismiss();
                }
            }
        }

        // The window callback is told with feature id 108, the same id onPanelOpened passes.
        menuCallback.windowCallback.onPanelClosed(108, menu);
        this.showErrors = false;
    }

    public boolean firstStrongIsLtr(int subStart, CharSequence buffer) {
        // Valid input needs a non-null buffer and 0 <= subStart <= buffer.length(); anything else
        // is reported and yields false.
        if(buffer != null && subStart >= 0 && buffer.length() - subStart >= 0) {
            // A null owner skips the scan and returns the flag instead.
            if(((LazyConstants)this.owner) == null) {
                return this.getShowErrors();
            }

            // 0 = right-to-left, 1 = left-to-right, 2 = not decided yet
            int state = 2;
            // Scans only the characters before subStart and stops at the first one that decides
            // the state; subStart 0 scans nothing and leaves state 2.
            for(int i = 0; i < subStart && state == 2; ++i) {
                byte dir = Character.getDirectionality(buffer.charAt(i));
                BoundCallbackHolder heuristic = TextDirections.defaultHeuristic;
                // Directionality codes 0, 14 and 15 end with state 1, codes 1, 2, 16 and 17 with
                // state 0, and every other code keeps scanning. Example: buffer "ab" with subStart
                // 2 reads 'a' (code 0), sets state 1 and stops.
                if(dir != 0) {
                    if(dir == 1 || dir == 2) {
                        state = 0;
                        continue;
                    }

                    switch(dir) {
                        case 14:
                        case 15:
                            break;
                        case 16:
                        case 17:
                            state = 0;
                            continue;
                        default:
                            state = 2;
                            continue;
                    }
                }

                state = 1;
            }

            // State 0 returns true, state 1 returns false and an undecided scan returns the flag,
            // so the "ab" example returns false.
            if(state != 0) {
                return state != 1 ? this.getShowErrors() : false;
            }

            return true;
        }

        Logger2.reportInvalidArgument();
        return false;
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets, InitialPadding padding) {
        // Inset masks 519 and 32 are read once; the first drives padding and margins, the second
        // is used only when the flag is set.
        WindowInsetsBuilder insetsType = insets.a;
        Insets2 systemInsets = insetsType.getInsets(519);
        Insets2 gestureInsets = insetsType.getInsets(32);
        boolean isSoftwareKeyboardShowing = this.showErrors;
        BottomSheetBehavior sheet = (BottomSheetBehavior)this.owner;
        sheet.D = systemInsets.top;
        boolean isRtl = ViewHelper.isLayoutRtl(view);
        // These defaults keep the view's current padding on any side whose flag is off.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // Bottom, left and right padding are rebuilt from the InitialPadding base rather than the
        // current padding, so repeated inset passes do not stack. Under RTL start and end swap
        // sides: start 16, end 8 and left inset 24 give paddingLeft 8 + 24 = 32.
        if(sheet.v) {
            sheet.C = insets.a();
            paddingBottom = padding.bottom + sheet.C;
        }

        if(sheet.w) {
            paddingLeft = (isRtl ? padding.end : padding.start) + systemInsets.left;
        }

        if(sheet.x) {
            paddingRight = (isRtl ? padding.start : padding.end) + systemInsets.right;
        }

        // Each margin is written only when it differs, and setLayoutParams is called at most once,
        // so unchanged insets cause no layout-params update.
        boolean marginsChanged = false;
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        if(sheet.z && margin.leftMargin != systemInsets.left) {
            margin.leftMargin = systemInsets.left;
            marginsChanged = true;
        }

        if(sheet.A && margin.rightMargin != systemInsets.right) {
            margin.rightMargin = systemInsets.right;
            marginsChanged = true;
        }

        if(sheet.B && margin.topMargin != systemInsets.top) {
            margin.topMargin = systemInsets.top;
            marginsChanged = true;
        }

        if(marginsChanged) {
            view.setLayoutParams(margin);
        }

        // Top padding keeps its current value.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if(isSoftwareKeyboardShowing) {
            sheet.t = gestureInsets.bottom;
        }

        // W runs when flag v or the showErrors flag is set; on both paths the insets are returned
        // unconsumed.
        if(!sheet.v && !isSoftwareKeyboardShowing) {
            return insets;
        }

        sheet.W();
        return insets;
    }

    @Override
    public boolean onPanelOpened(MenuBuilder menu) {
        MenuCallback menuCallback = (MenuCallback)this.owner;
        // Forwards with feature id 108 and always reports the panel as opened.
        menuCallback.windowCallback.onMenuOpened(108, menu);
        return true;
    }
}
