package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.google.android.material.search.SearchView;

public final class FocusChangeListener2 implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusChangeListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) this.target;
                if (hasFocus) {
                    chatFragment.stickToBottom = true;
                    chatFragment.scrollToLatest(false);
                    return;
                }
                return;
            case 1:
                ChatInputDialog chatInputDialog = (ChatInputDialog) this.target;
                chatInputDialog.animateIcon(chatInputDialog.shouldBeVisible());
                return;
            case 2:
                Refreshable refreshable = (Refreshable) this.target;
                refreshable.editTextHasFocus = hasFocus;
                refreshable.refreshIconState();
                if (!hasFocus) {
                    refreshable.setEndIconChecked(false);
                    refreshable.dropdownPopupDirty = false;
                    return;
                }
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                int i = SearchView.M;
                if (!hasFocus) {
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
