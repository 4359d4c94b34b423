/*
 * Static pass-throughs to a view's window-insets methods: dispatch to the hierarchy, apply to the
 * view itself, or request a fresh insets pass.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsDispatcher {
    public static WindowInsets dispatchApplyInsets(View view, WindowInsets windowInsets) {
        int defaults = InsetsDefaults.value;
        return view.dispatchApplyWindowInsets(windowInsets);
    }

    public static WindowInsets applyInsets(View view, WindowInsets windowInsets) {
        return view.onApplyWindowInsets(windowInsets);
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
