package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.tabs.chatTab.ChatFragment;

/**
 * Kind 0, the lobby chat's list: new messages keep it at the bottom only while the user is there;
 * scrolled up, the jump-to-latest button shows instead.
 */
public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final ChatFragment fragment;
    public final int kind;

    public ChatScrollListener(ChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean atBottom = !recyclerView.canScrollVertically(1);
        fragment.stickToBottom = atBottom;
        if (fragment.scrollFab != null) {
            fragment.scrollFab.setVisibility(atBottom ? View.GONE : View.VISIBLE);
        }
    }
}
