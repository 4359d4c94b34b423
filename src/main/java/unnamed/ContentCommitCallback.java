package unnamed;

import android.os.Bundle;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.quaterel.app.utils.RichContentEditText;

/**
 * Kind 4: content the keyboard commits into a RichContentEditText goes to its send listener as
 * the content's link. Kind 5: a replay download started from the game list (owner RomsActivity),
 * launched once SocialManager has it. With no owner: the "Slot Roll" score animation (the old
 * score rolls up, the new one pops in).
 */
public final class ContentCommitCallback implements InputConnectionCompat.OnCommitContentListener, Animation2 {
    public final Object owner;
    public final int kind;

    public ContentCommitCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public ContentCommitCallback() {
        this(null, 3);
    }

    @Override
    public void animateText(android.widget.TextView view, String newText, com.quaterel.emulator.hud.anim.ScoreFxView sfView) {
        android.animation.ObjectAnimator roll = android.animation.ObjectAnimator.ofFloat(view, android.view.View.TRANSLATION_Y, 0f, -view.getHeight());
        roll.setDuration(110L);
        roll.addListener(new AnimationEndListener(5, view, newText));
        roll.start();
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
