/*
 * When kind is 0 and the watched view gains focus, the chat fragment is pinned to the bottom and
 * scrolled to the newest message. Losing focus does nothing, and so does any other kind.
 */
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
                    // The flag is set before scrolling, so the fragment keeps following new
                    // messages after this jump.
                    chatFragment.stickToBottom = true;
                    chatFragment.scrollToLatest(false);
                    return;
                }
                return;
        }
    }
}
