/*
 * Watches an EditText and runs emoji processing on new text through the shared EmojiProcessor.
 * onTextChanged acts on the processor's load state. States 0 and 3 register a lazily created
 * EmojiTextProcessor as the init callback, state 1 processes just the changed range, and other
 * states do nothing. processPreservingSelection reprocesses the whole text in state 1 and then
 * puts the captured selection back.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiEditTextWatcher implements TextWatcher {
    public final EditText editText;
    public EmojiTextProcessor emojiWatcher;
    /**
     * Starts true; when false, onTextChanged does nothing.
     */
    public boolean enabled;

    public EmojiEditTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        EditText editText = this.editText;
        // Layout-editor previews are skipped, and so is the case where the processor singleton has
        // not been created.
        if (!editText.isInEditMode()) {
            if (this.enabled && EmojiProcessor.instance != null) {
                // Only edits that do not shrink the text are handled. Typing one character (before
                // 0, count 1) is processed, while deleting one (before 1, count 0) is skipped.
                if (before <= count && s instanceof Spannable) {
                    switch (EmojiProcessor.get().getLoadState()) {
                        case 0:
                        case 3:
                            EmojiProcessor instance = EmojiProcessor.get();
                            // Created once and reused, so repeated edits register the same
                            // instance rather than a new one each time.
                            if (this.emojiWatcher == null) {
                                this.emojiWatcher = new EmojiTextProcessor(editText);
                            }

                            instance.registerInitCallback(this.emojiWatcher);
                            return;
                        case 1:
                            Spannable spannable = (Spannable)s;
                            // Processes from start to start + count, so pasting 5 characters at
                            // offset 10 covers 10 to 15.
                            EmojiProcessor.get().process(spannable, start, count + start);
                        // Case 1 falls through into these empty cases, so no further work happens.
                        case 2:
                        default:
                    }
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    public static void processPreservingSelection(EditText editText, int loadState) {
        if (loadState == 1) {
            if (editText != null) {
                if (editText.isAttachedToWindow()) {
                    Editable editable = editText.getEditableText();
                    // Selection offsets are captured before processing and reapplied afterwards. A
                    // range is restored when both offsets are non-negative; otherwise the single
                    // valid offset is restored.
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    EmojiProcessor instance = EmojiProcessor.get();

                    int length;
                    // A null editable yields length 0, so the process call covers an empty range.
                    if (editable == null) {
                        length = 0;
                    } else {
                        length = editable.length();
                    }

                    instance.process(editable, 0, length);
                    if (selectionStart >= 0 && selectionEnd >= 0) {
                        Selection.setSelection(editable, selectionStart, selectionEnd);
                    } else if (selectionStart >= 0) {
                        Selection.setSelection(editable, selectionStart);
                    } else if (selectionEnd >= 0) {
                        Selection.setSelection(editable, selectionEnd);
                    }

                }
            }
        }
    }
}
