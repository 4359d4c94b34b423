package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.quaterel.app.tabs.usersTab.User;

/**
 * Kind 0: typing "@" and the start of a name in the lobby chat offers the room's users to mention. Kind 2: the
 * game list's TV search box narrows the list as the user types; kind 5 the lobby's users.
 */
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
        if (kind == 0) {
            offerMentions((ChatFragment) owner, s);
        } else if (kind == 2) {
            ((RomsActivity) owner).onQueryTextChange(s.toString());
        } else if (kind == 5) {
            UsersFragment fragment = (UsersFragment) owner;
            filterUsers(fragment, fragment.clearSearchButton, s);
        }
    }

    /**
     * The "@name" being typed before the cursor (at the start or after a space) opens the mention list with the
     * room's users whose name starts with it; a pick is handled by MentionClickListener.
     */
    public static void offerMentions(ChatFragment chat, Editable s) {
        // The text that a picked mention writes is no new search.
        if (chat.isScrollPending || chat.mentionPopup == null) return;
        int cursor = chat.messageInput.getSelectionStart();
        int at = cursor;
        while (at > 0 && !Character.isWhitespace(s.charAt(at - 1)) && s.charAt(at - 1) != '@') at--;
        if (cursor < 0 || at == 0 || s.charAt(at - 1) != '@' || (at > 1 && !Character.isWhitespace(s.charAt(at - 2)))) {
            chat.dismissMentionPopup();
            return;
        }
        String typed = s.subSequence(at, cursor).toString().toLowerCase();
        java.util.LinkedHashMap<String, User> users = new java.util.LinkedHashMap<>();
        for (User user : ChatApplication.userManager.getAllUsers()) {
            if (user.getUsername() != null && user.getUsername().toLowerCase().startsWith(typed)) {
                ChatFragment.addUserIfEligible(users, user, ChatApplication.userId);
            }
        }
        if (users.isEmpty()) {
            chat.dismissMentionPopup();
            return;
        }
        chat.mentionIndex = at - 1;
        chat.mentionPopup.setAdapter(new android.widget.ArrayAdapter<User>(chat.getActivity(),
                android.R.layout.simple_list_item_1, new java.util.ArrayList<>(users.values())) {
            @Override
            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                android.widget.TextView row = (android.widget.TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getUsername());
                row.setTextColor(android.graphics.Color.WHITE);
                return row;
            }
        });
        chat.mentionPopup.show();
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
