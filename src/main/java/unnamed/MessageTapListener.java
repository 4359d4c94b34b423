/*
 * The first tap asks TranslationModelManager to translate the text. That manager replies through
 * the MenuListener methods: onSelect with the translation, onReset on failure, onOpen when the
 * text is already in the device's language. Later taps only flip between the original text and the
 * stored translation.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

/**
 * A tap on a message's text: its translation into the device's language is shown, or the original
 * again when the translation shows. The first tap translates it.
 */
public final class MessageTapListener implements View.OnClickListener, MenuListener {
    public final MessageAdapter adapter;
    public final ChatMessage message;
    public final int position;
    public final int kind;
    public View view;

    public MessageTapListener(MessageAdapter adapter, ChatMessage message, int position, int kind) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kept for the callbacks, which come later and need a context for their toasts.
        this.view = view;
        // A stored translation means no new request is made; the tap only toggles which text
        // shows.
        if (message.translatedText != null) {
            message.showTranslation = !message.showTranslation;
            redraw();
        } else if (message.text != null) {
            // Messages with no text do nothing on a tap.
            TranslationModelManager.translate(message.text, this);
        }
    }

    private void redraw() {
        // The current index is looked up rather than the stored position, since rows may have
        // moved. -1 means the message is gone, and nothing is redrawn.
        int index = adapter.messages.indexOf(message);
        if (index != -1) adapter.notifyItemChanged(index);
    }

    @Override
    public void onSelect(String translated) {
        // Stored on the message, so later taps reuse it.
        message.translatedText = translated;
        message.showTranslation = true;
        redraw();
    }

    @Override
    public void onReset() {
        if (view != null) Toast.makeText(view.getContext(), "Translation failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOpen() {
        if (view != null) Toast.makeText(view.getContext(), "Already in your language", Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing to do when the request closes.
     */
    @Override
    public void onClose() {
    }
}
