/*
 * One click listener serves two screens. The owner's type picks the screen and kind picks the
 * button. Chat buttons call the fragment directly; login buttons sign in or open a web page.
 */
package unnamed;

import android.view.View;

import com.quaterel.app.LoginActivity;
import com.quaterel.app.R;
import com.quaterel.app.tabs.chatTab.ChatFragment;

/**
 * The login screen's buttons: 0 sign in, 1 sign up, 2 Discord, 3 Twitter. The lobby chat's: 0 send,
 * 1 drop the reply being written, 2 scroll to the latest message.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ButtonClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // This check must come first, because any other owner is cast to LoginActivity below.
        if (owner instanceof ChatFragment) {
            ChatFragment chat = (ChatFragment) owner;
            if (kind == 0) {
                chat.sendMessage();
            } else if (kind == 1) {
                // Dropping the reply clears both the target user and the target message, and hides
                // the preview bar.
                chat.replyToUser = null;
                chat.replyToMessage = null;
                chat.replyPreviewBar.setVisibility(View.GONE);
            } else {
                chat.scrollToLatest(true);
            }
            return;
        }
        LoginActivity activity = (LoginActivity) owner;
        switch (kind) {
            case 0:
                activity.attemptLogin();
                return;
            case 1:
                // Only the sign-up link goes through serverUrl; the Discord and Twitter links open
                // as stored in resources.
                activity.openUrl(HttpClientFactory.serverUrl(activity.getString(R.string.url_sign_up)));
                return;
            case 2:
                activity.openUrl(activity.getString(R.string.url_discord));
                return;
            default:
                activity.openUrl(activity.getString(R.string.url_twitter));
        }
    }
}
