package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.quaterel.emulator.activity.Main;

/** Enter in a chat input sends the message: kind 0 the lobby chat, kind 3 the emulator's chat. */
public final class ChatKeyListener implements View.OnKeyListener {
    public final Object owner;
    public final int kind;

    public ChatKeyListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) return false;
        // The key is consumed on both edges so the input gets no newline; the send is on release.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (kind == 3) ((Main) owner).sendChatMessage();
            else ((ChatFragment) owner).sendMessage();
        }
        return true;
    }
}
