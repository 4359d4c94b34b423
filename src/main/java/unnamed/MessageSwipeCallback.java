package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.tabs.chatTab.ChatFragment;

/** A swipe to the right on a chat message starts a reply to it; the row springs back. */
public final class MessageSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final ChatFragment fragment;

    public MessageSwipeCallback(ChatFragment fragment) {
        super(0, ItemTouchHelper.RIGHT);
        this.fragment = fragment;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= fragment.messages.size()) return 0;
        int kind = fragment.messages.get(position).kind;
        // Only people's messages can be answered, not system lines or challenge rows.
        return kind == 0 || kind == 7 ? super.getSwipeDirs(recyclerView, holder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < fragment.messages.size()) {
            ChatMessage message = fragment.messages.get(position);
            ChatFragment.showReplyPreview(fragment, message.senderName, message.text);
            if (fragment.messageAdapter != null) fragment.messageAdapter.notifyItemChanged(position);
        }
    }
}
