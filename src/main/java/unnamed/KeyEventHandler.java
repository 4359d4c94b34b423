package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/** A dialog that hands the keys pressed while it shows to its keyListener, each press once. */
public class KeyEventHandler extends AlertDialog {
    public KeyEventListener keyListener;
    public final KeyTracker keyTracker = new KeyTracker();

    public KeyEventHandler(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyListener == null) return super.dispatchKeyEvent(event);
        Integer code = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // A key held down when the dialog opened is not taken on its release.
            return keyTracker.pressedKeys.remove(code) != null || super.dispatchKeyEvent(event);
        }
        if (keyTracker.pressedKeys.put(code, Boolean.TRUE) != null) return true;
        return keyListener.onKey(event) || super.dispatchKeyEvent(event);
    }

    /** The keys that are down now. */
    public static final class KeyTracker {
        public final Map pressedKeys = new HashMap();
    }
}
