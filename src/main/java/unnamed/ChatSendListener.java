/*
 * Signs in on the login screen, with the owner cast to LoginActivity, when a field's keyboard
 * action is done or Enter is pressed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quaterel.app.LoginActivity;

/** Kind 2: the keyboard's done action on the login screen signs in. */
public final class ChatSendListener implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int kind;

    public ChatSendListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            // Enter gives a down and an up event. Only the down, or an action with no event, signs
            // in, so one press tries once.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                ((LoginActivity) owner).attemptLogin();
            }
            return true;
        }
        return false;
    }
}
