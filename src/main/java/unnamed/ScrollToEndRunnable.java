/*
 * Scrolls the chat list to index size minus one, so 12 messages go to position 11. An empty list,
 * or a list view not yet set, is left alone.
 */
package unnamed;

import com.quaterel.app.tabs.chatTab.ChatFragment;

/** Kind 1: the lobby chat's list jumps to its last message. */
public final class ScrollToEndRunnable implements Runnable {
    public final ChatFragment fragment;
    public final int kind;

    public ScrollToEndRunnable(ChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        int count = fragment.messages.size();
        if (fragment.messageList != null && count > 0) {
            fragment.messageList.scrollToPosition(count - 1);
        }
    }
}
