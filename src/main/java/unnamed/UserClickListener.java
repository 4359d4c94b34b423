package unnamed;

import android.view.View;

/** A sender's name (0) or a challenger's avatar (1): that user's actions sheet opens. */
public final class UserClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final ChatMessage message;
    public final int kind;

    public UserClickListener(MessageAdapter adapter, ChatMessage message, int kind) {
        this.adapter = adapter;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        adapter.showUserActions(view.getContext(), message);
    }
}
