/*
 * Saves the "savepwd" flag in the login screen's session preferences each time the checkbox is
 * toggled. Every kind goes through the default branch, so the owner must always be a
 * LoginActivity.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.quaterel.app.LoginActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final KeyEvent.Callback owner;
    public final int kind;

    public CheckedChangeListener(KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            default:
                LoginActivity loginActivity = (LoginActivity) this.owner;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) loginActivity.sessionStore.editor;
                editor.putBoolean("savepwd", isChecked);
                // commit() writes synchronously, so the flag is stored before the callback
                // returns.
                editor.commit();
                return;
        }
    }
}
