/*
 * Each tap looks up the row's message by the holder's current position, then either passes it to
 * MessageTapListener kind 2 or opens the message's text as a link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** A row's bubble (0) toggles its translation like the text; its picture (1) opens full size. */
public final class HolderClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final MessageViewHolder holder;
    public final int kind;

    public HolderClickListener(MessageAdapter adapter, MessageViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at tap time because rows move; -1 means the holder is not bound,
        // and the size check covers a list that has since shrunk.
        int position = holder.getAdapterPosition();
        if (position == -1 || position >= adapter.messages.size()) return;
        ChatMessage message = (ChatMessage) adapter.messages.get(position);
        if (kind == 0) {
            new MessageTapListener(adapter, message, position, 2).onClick(view);
        } else if (message.text != null) {
            // For the picture, the message text is parsed as the image URI; a null text does
            // nothing.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.text)));
        }
    }
}
