/*
 * Keeps a TextInputLayout in step with its EditText after every edit. It calls the layout's w,
 * calls p and x with the new text when the r and z flags are set, and compares line counts between
 * edits.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class LineCountWatcher implements TextWatcher {
    public final TextInputLayout inputLayout;
    public final EditText editText;
    public int lastLineCount;

    public LineCountWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.inputLayout = textInputLayout;
        this.editText = editText;
        // Seeded here so the first edit is compared against the starting line count.
        this.lastLineCount = editText.getLineCount();
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        this.inputLayout.w(!this.inputLayout.H0, false);
        boolean counterEnabled = this.inputLayout.r;
        if (counterEnabled) {
            this.inputLayout.p(editable);
        }
        boolean errorEnabled = this.inputLayout.z;
        if (errorEnabled) {
            this.inputLayout.x(editable);
        }
        int newLineCount = editText.getLineCount();
        int oldLineCount = this.lastLineCount;
        // Any change in the line count updates the stored count. Only a drop, for example from 3
        // lines to 2, resets the minimum height to the layout's A0, and only when it differs.
        if (newLineCount != oldLineCount) {
            if (newLineCount < oldLineCount) {
                // The EditText has reduced the number of lines that it needs to display...
                int minHeight = editText.getMinimumHeight();
                if (minHeight != this.inputLayout.A0) {
                    editText.setMinimumHeight(this.inputLayout.A0);
                }
            }
            this.lastLineCount = newLineCount;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
