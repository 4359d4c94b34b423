package unnamed;

import android.view.KeyEvent;

/** Receives the key events of the emulator's on-screen controls. */
public interface ClickListener {
    void onKeyEvent(KeyEvent event);
}
