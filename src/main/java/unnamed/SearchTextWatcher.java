package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quaterel.app.LobbyActivity;

/** The lobby's TV users search: the clear button shows with text, and the users tab is narrowed to it. */
public final class SearchTextWatcher implements TextWatcher {
    public final LobbyActivity lobby;
    public final View clearButton;

    public SearchTextWatcher(LobbyActivity lobby, View clearButton) {
        this.lobby = lobby;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        InputTextWatcher.filterUsers(lobby.usersFragment, clearButton, s);
    }
}
