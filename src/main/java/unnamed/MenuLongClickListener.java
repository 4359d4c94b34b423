/*
 * Handles long clicks for two kinds of list rows, chosen by type, with owner, first and second
 * holding that case's objects. Type 0 reveals a direct message's translation, using a stored
 * translation or requesting a new one. Any other type opens a rename and delete menu for a storage
 * browser entry.
 */
package unnamed;

import com.quaterel.app.R;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.quaterel.app.models.DmMessage;
import com.quaterel.app.utils.saf.SafBrowserActivity;

public final class MenuLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final RecyclerView.Adapter owner;
    public final Object first;
    public final Object second;

    public MenuLongClickListener(RecyclerView.Adapter adapter, Object component0, Object component1, int id) {
        this.type = id;
        this.owner = adapter;
        this.first = component0;
        this.second = component1;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The casts below assume the constructor got objects that match type; a mismatch throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                DmMessageAdapter adapter = (DmMessageAdapter)this.owner;
                ChatRowViewHolder holder = (ChatRowViewHolder)this.first;
                DmMessage message = (DmMessage) this.second;
                Context context = holder.itemView.getContext();
                // A message already showing its translation is left alone, yet the long click is
                // still consumed.
                if (!message.isTranslated()) {
                    if (message.getTranslatedMessage() != null) {
                        message.setTranslated(true);
                        int index = adapter.messages.indexOf(message);
                        // Only a message still in the adapter's list gets its row redrawn.
                        if (index != -1) {
                            adapter.notifyItemChanged(index);
                        }
                    } else {
                        // With no stored translation, the text is sent off, and CompletionHandler
                        // receives the adapter, context and message to handle the result.
                        TranslationModelManager.translate(message.getMessage(), new CompletionHandler(adapter, context, message, 10));
                    }
                }
                return true;
            default:
                ActionHolder actionHolder = (ActionHolder)this.owner;
                BrowserEntry factory = (BrowserEntry) this.first;
                ListenerArgs listenerArgs = (ListenerArgs)this.second;
                ActivityRef ref = (ActivityRef) actionHolder.value;
                // Without an activity, or for the :up: entry, false is returned so the long click
                // is not consumed.
                if (ref != null && !":up:".equals(factory.name)) {
                    SafBrowserActivity activity = (SafBrowserActivity) ref.activity;
                    int startingDepth = SafBrowserActivity.STARTING_DEPTH;
                    PopupMenu popup = new PopupMenu(activity, listenerArgs.itemView);
                    // Item ids 1 and 2 with orders 0 and 1 put rename above delete;
                    // SafMenuItemHandler receives the entry to act on.
                    activity.addMenuItem(popup.getMenu(), 1, 0, R.string.saf_rename);
                    activity.addMenuItem(popup.getMenu(), 2, 1, R.string.saf_delete);
                    popup.setOnMenuItemClickListener(new SafMenuItemHandler(activity, factory));
                    popup.show();
                    return true;
                }
                return false;
        }
    }
}
