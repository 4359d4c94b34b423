package unnamed;

import android.os.Bundle;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.quaterel.app.utils.RichContentEditText;

/**
 * Kind 4: content the keyboard commits into a RichContentEditText goes to its send listener as
 * the content's link. Kind 5: a replay download started from the game list (owner RomsActivity),
 * launched once SocialManager has it.
 */
public final class ContentCommitCallback implements InputConnectionCompat.OnCommitContentListener {
    public final Object owner;
    public final int kind;

    public ContentCommitCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        RichContentEditText editText = (RichContentEditText) owner;
        // Only content with a web link can be sent as a chat message.
        if (info.getLinkUri() == null || editText.sendMessageListener == null) return false;
        editText.sendMessageListener.sendMessage(info.getLinkUri().toString());
        return true;
    }
}
