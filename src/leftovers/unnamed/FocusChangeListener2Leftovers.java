/*
 * Reacts to a focus change for one of three targets chosen by kind, with second read as the new
 * focus state: kind 1 re-runs a dialog's icon animation, kind 2 refreshes a field's end icon, and
 * any other kind hides the soft keyboard when a search view loses focus.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.google.android.material.search.SearchView;

/** Arms moved out of FocusChangeListener2 that nothing in the build reaches; kept out of the build. */
abstract class FocusChangeListener2Leftovers {

    /** Kinds 1, 2 and the default served library views (a chat input dialog, a text field's end icon, a search view). */
    public final void unreachedArms(int kind, Object target, Object first, Object second) {
        // A null or non-Boolean second counts as lost focus.
        boolean hasFocus = Boolean.TRUE.equals(second);
        switch (kind) {
            case 1:
                ChatInputDialog chatInputDialog = (ChatInputDialog) target;
                chatInputDialog.animateIcon(chatInputDialog.shouldBeVisible());
                return;
            case 2:
                Refreshable refreshable = (Refreshable) target;
                refreshable.editTextHasFocus = hasFocus;
                refreshable.refreshIconState();
                // Losing focus also unchecks the end icon and clears dropdownPopupDirty; gaining
                // focus only refreshes.
                if (!hasFocus) {
                    refreshable.setEndIconChecked(false);
                    refreshable.dropdownPopupDirty = false;
                    return;
                }
                return;
            default:
                SearchView searchView = (SearchView) target;
                View v = (View) first;
                int i = SearchView.M;
                if (!hasFocus) {
                    // With G set the insets controller hides the input method and ends the call;
                    // without G or a controller it falls back to InputMethodManager, and gaining
                    // focus does nothing.
                    if (searchView.G) {
                        InputTarget inputTarget = DropPermissionHelper.getInsetsController(v);
                        if (inputTarget != null) {
                            inputTarget.impl.hideIme();
                            return;
                        }
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(InputMethodManager.class);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
