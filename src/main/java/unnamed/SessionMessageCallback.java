/*
 * Handler callback that takes only what 0 messages carrying a PendingMessage. While holding the
 * manager's primary lock, it sends result 2 when the message is still the manager's tertiary or
 * quaternary entry. Other what values return false, so the Handler processes them itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class SessionMessageCallback implements Handler.Callback {
    public final SocialManager manager;

    public SessionMessageCallback(SocialManager socialManager) {
        this.manager = socialManager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        SocialManager manager = this.manager;
        PendingMessage pending = (PendingMessage) message.obj;
        synchronized (manager.primary) {
            if ((PendingMessage) manager.tertiary == pending || (PendingMessage) manager.quaternary == pending) {
                manager.sendResultToHandler(pending, 2);
            }
            return true;
        }
    }
}
