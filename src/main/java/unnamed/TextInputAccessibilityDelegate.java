/*
 * Builds the accessibility description of a TextInputLayout's edit field. The node gets one
 * combined text from the typed text, the hint, any visible helper text and the placeholder. The
 * hint is reported through the hint API on API 26 and later, and folded into the text before that.
 * The node also records its label view, error or counter overflow, and the maximum length. The
 * current icon delegate of the layout's c field then adds its own info, and event population ends
 * the same way.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {
    public final TextInputLayout inputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    @Override
    public final void onInitializeNodeInfo(View view, NodeInfoWrapper info) {
        final AccessibilityNodeInfo accessibilityNodeInfo = info.nodeInfo;
        // Runs the default initialization first, so the fields set below override what it filled
        // in.
        this.delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        TextInputLayout textInputLayout = this.inputLayout;
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence helperText = textInputLayout.getHelperText();
        CharSequence errorText = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean textEmpty = TextUtils.isEmpty(text);
        boolean hintEmpty = TextUtils.isEmpty(hint);
        boolean hintFlag = textInputLayout.B0;
        boolean hasError = !TextUtils.isEmpty(errorText);
        // A counter overflow description marks the content invalid even when no error text is set.
        boolean contentInvalid = hasError || !TextUtils.isEmpty(counterOverflowDescription);
        // Helper text is appended to the hint with a comma. For hint "Email" and shown helper
        // "Required", the combined text is "Email, Required".
        String hintText = !hintEmpty ? hint.toString() : "";
        if (!TextUtils.isEmpty(helperText)) {
            TextFieldIndicators indicators = textInputLayout.n;
            // helper text is only appended while it is actually displayed
            boolean helperShown = indicators.captionState == 2 && indicators.helperTextView != null && !TextUtils.isEmpty(indicators.helperText);
            if (helperShown) {
                if (TextUtils.isEmpty(hintText)) {
                    hintText = helperText.toString();
                } else {
                    hintText = hintText + ", " + helperText;
                }
            }
        }
        TextInputLayoutHolder textInputLayoutHolder = textInputLayout.b;
        final View labelView = textInputLayoutHolder.prefixView;
        // 0 is View.VISIBLE. A visible prefix view labels the field and is read just before it;
        // otherwise the field is read after the layout's iconView.
        if (labelView.getVisibility() == 0) {
            accessibilityNodeInfo.setLabelFor(labelView);
            accessibilityNodeInfo.setTraversalAfter(labelView);
        } else {
            accessibilityNodeInfo.setTraversalAfter(textInputLayoutHolder.iconView);
        }
        // Typed text wins. With no text, the hint is used, and the placeholder is appended while
        // B0 is false. For placeholder "you" that gives "Email, Required, you". With no hint
        // either, the placeholder is used alone.
        if (!textEmpty) {
            info.setText(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            info.setText(hintText);
            if (!hintFlag && placeholderText != null) {
                info.setText(hintText + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            info.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            // Before API 26 there is no hint field, so the typed text and the hint are joined into
            // the node text, as in "abc, Email".
            if (Build.VERSION.SDK_INT >= 26) {
                info.setHintText(hintText);
            } else {
                if (!textEmpty) {
                    hintText = ((Object) text) + ", " + hintText;
                }
                info.setText(hintText);
            }
            if (Build.VERSION.SDK_INT >= 26) {
                // The node reports that it is showing hint text exactly when the field is empty.
                accessibilityNodeInfo.setShowingHintText(textEmpty);
            } else {
                info.setFlag(4, textEmpty);
            }
        }
        // The maximum length is reported only when the text length equals the counter maximum.
        // Otherwise -1 is set, which clears it.
        accessibilityNodeInfo.setMaxTextLength((text == null || text.length() != counterMaxLength) ? -1 : counterMaxLength);
        if (contentInvalid) {
            // Error text takes priority; when it is empty, the counter overflow description is
            // reported as the error.
            if (!hasError) {
                errorText = counterOverflowDescription;
            }
            accessibilityNodeInfo.setError(errorText);
        }
        this.inputLayout.c.currentIconDelegate().initializeNodeInfo(info);
    }

    @Override
    public final void onPopulateEvent(View view, AccessibilityEvent event) {
        super.onPopulateEvent(view, event);
        this.inputLayout.c.currentIconDelegate().populateEvent(event);
    }
}
