/*
 * Subclasses AppCallbackHub around an AppCompatTextView, passing the view and 4 to the parent
 * constructor. It forwards two int callbacks to static AppCompatTextView methods along with the
 * wrapped view.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewAutoSizeHelper extends AppCallbackHub {
    public final AppCompatTextView textView;

    public TextViewAutoSizeHelper(AppCompatTextView appCompatTextView) {
        super(appCompatTextView, 4);
        this.textView = appCompatTextView;
    }

    @Override
    public final void onRequestFailed(int resId) {
        AppCompatTextView.e(textView, resId);
    }

    @Override
    public final void onStatusChanged(int i) {
        AppCompatTextView.d(textView, i);
    }
}
