package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quaterel.app.RomsActivity;

/** Kind 2: the game list's TV search box narrows the list as the user types; kind 5 the lobby's users. */
public final class InputTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public InputTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 2) {
            ((RomsActivity) owner).onQueryTextChange(s.toString());
        } else if (kind == 5) {
            UsersFragment fragment = (UsersFragment) owner;
            filterUsers(fragment, fragment.clearSearchButton, s);
        }
    }

    /** The users search: the clear button shows with text, and the users tab is narrowed to it. */
    public static void filterUsers(UsersFragment users, android.view.View clearButton, Editable s) {
        clearButton.setVisibility(s.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        if (users != null && users.adapter != null) {
            users.adapter.filter = s.toString();
            users.adapter.refresh();
        }
    }
}
