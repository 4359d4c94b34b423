/*
 * Keeps a view's bottom padding at the bottom inset of the system bars and keyboard plus a fixed
 * extra amount. The other padding sides stay as they are, and the insets pass on unchanged.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.quaterel.app.activities.DmThreadActivity;

public final class BottomInsetPaddingListener implements OnApplyWindowInsetsListener {
    public final int bottomInset;

    public BottomInsetPaddingListener(int i) {
        this.bottomInset = i;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = DmThreadActivity.NO_VALUE;
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        // The bottom padding is replaced, not added to, so repeated inset dispatches do not pile
        // up.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.bottom + this.bottomInset);
        return windowInsetsCompat;
    }
}
