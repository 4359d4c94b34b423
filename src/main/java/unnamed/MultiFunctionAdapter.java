package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.navigation.NavigationBarView;

import com.quaterel.emulator.activity.Main;

/**
 * Kind 11 is the lobby rail's reselect listener, kind 12 pads the emulator's chat panel clear of
 * the system bars; the statics throw the errors other classes raise.
 */
public final class MultiFunctionAdapter implements OnApplyWindowInsetsListener, NavigationBarView.OnItemReselectedListener {

    public final int kind;

    /** Kind 11: reselecting the lobby rail's current tab changes nothing. */
    @Override
    public void onNavigationItemReselected(MenuItem item) {
    }

    // constructor
    public MultiFunctionAdapter(int kind) {
        this.kind = kind;
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsResult) {
        Main main = Main.currentActivity;
        // The top, right and bottom padding come from the system bars and cutout insets, and the
        // left padding is kept. The insets are returned unchanged.
        Insets f = windowInsetsResult.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(view.getPaddingLeft(), f.top, f.right, f.bottom);
        return windowInsetsResult;
    }

}
