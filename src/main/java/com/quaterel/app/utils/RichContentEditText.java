/*
 * Text input that tells the soft keyboard it accepts GIF, PNG and JPEG content, and sends
 * committed content to a ContentCommitCallback bound to this view. A SendMessageListener can be
 * attached so other code can react to that content.
 */
package com.quaterel.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import unnamed.ContentCommitCallback;
import unnamed.SendMessageListener;

public class RichContentEditText extends AppCompatEditText {
    /**
     * Public and set through setSendMessageListener; it stays null until a listener is attached.
     */
    public SendMessageListener sendMessageListener;
    public RichContentEditText(Context context) {
        super(context);
    }

    public RichContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The base connection is built first so the wrapper decorates the normal text connection.
        // Typing keeps working, and only commitContent calls are caught.
        InputConnection ic = super.onCreateInputConnection(outAttrs);

        // 1. Tell the 'keyboard' we are ready for images (GIFs, etc.)
        EditorInfoCompat.setContentMimeTypes(outAttrs, new String[]{"image/gif", "image/png", "image/jpeg"});

        // 2. Use a wrapper to catch the content when 'commitContent' is called
        return InputConnectionCompat.createWrapper(ic, outAttrs, new ContentCommitCallback(this, 4));
    }

    public void setSendMessageListener(SendMessageListener listener) {
        this.sendMessageListener = listener;
    }
}
