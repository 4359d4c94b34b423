/*
 * kind picks one of two behaviours for a click. Kind 1 swaps first for the input bar in second and
 * focuses the EditText passed as third. Any other kind folds first open or shut and turns second
 * like an arrow.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quaterel.app.LobbyActivity;

/** Kind 1: the TV chat's write button opens the input bar; kind 2: the game hacks header folds the list open or shut. */
public final class NotifClickListener implements View.OnClickListener {
    public final LobbyActivity lobby;
    public final View first;
    public final View second;
    public final Object third;
    public final int kind;

    public NotifClickListener(LobbyActivity lobby, View first, View second, Object third, int kind) {
        this.lobby = lobby;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            // For kind 1, third must be an EditText, or this cast throws.
            EditText input = (EditText) third;
            first.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);
            // Focus comes first, since the soft keyboard attaches to the focused view.
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) lobby.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is only requested when the input service exists.
            if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // GONE or INVISIBLE both count as shut, so the click opens it.
            boolean open = first.getVisibility() != View.VISIBLE;
            first.setVisibility(open ? View.VISIBLE : View.GONE);
            // Rotation is absolute: 180° when open, 0° when shut, over 200 ms. A repeated click
            // reverses it without drifting.
            second.animate().rotation(open ? 180f : 0f).setDuration(200L).start();
        }
    }
}
