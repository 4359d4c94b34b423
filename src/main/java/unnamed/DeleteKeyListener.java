/*
 * Wraps another KeyListener so that delete and forward-delete presses go first to
 * KeyEventHelper.handleDelete. Every other call, and any delete the helper does not handle, goes
 * straight to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DeleteKeyListener implements KeyListener {
    /**
     * Receives every call this class does not handle itself, including deletes that handleDelete
     * rejects.
     */
    public final KeyListener delegate;

    public DeleteKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        boolean z;
        // 67 is KeyEvent.KEYCODE_DEL and 112 is KEYCODE_FORWARD_DEL; the third argument to
        // handleDelete is true only for forward delete, and any other key skips the helper.
        if (keyCode != 67) {
            if (keyCode != 112) {
                z = false;
            } else {
                z = KeyEventHelper.handleDelete(editable, keyEvent, true);
            }
        } else {
            z = KeyEventHelper.handleDelete(editable, keyEvent, false);
        }
        if (z) {
            // A handled delete resets the meta key states as after an ordinary keypress and
            // returns without the delegate ever seeing the event.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        return this.delegate.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
    }
}
