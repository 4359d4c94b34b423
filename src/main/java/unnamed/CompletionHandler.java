/*
 * Receives the outcome of a DM translation. A result replaces the message's shown text and
 * refreshes its row, while a failure or a message already in the user's language each shows a
 * short toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.quaterel.app.models.DmMessage;

/** Kind 10: a DM's translation arrived (shown in place of the message), failed, or was not needed. */
public final class CompletionHandler implements MenuListener {
    public final DmMessageAdapter adapter;
    public final Context context;
    public final DmMessage message;
    public final int kind;

    public CompletionHandler(DmMessageAdapter adapter, Context context, DmMessage message, int kind) {
        this.adapter = adapter;
        this.context = context;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void onSelect(String translated) {
        message.setTranslatedMessage(translated);
        message.setTranslated(true);
        // The row is refreshed only if the message is still in the adapter's list. Once it is
        // gone, indexOf gives -1 and nothing is redrawn.
        int index = adapter.messages.indexOf(message);
        if (index != -1) adapter.notifyItemChanged(index);
    }

    @Override
    public void onReset() {
        Toast.makeText(context, "Translation failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOpen() {
        Toast.makeText(context, "Already in your language", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClose() {
    }
}
