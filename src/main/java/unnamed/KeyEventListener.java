package unnamed;

import android.view.KeyEvent;

/** Receives the keys that a key-capturing dialog takes; true consumes the key. */
public interface KeyEventListener {
    boolean onKey(KeyEvent event);
}
