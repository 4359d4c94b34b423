/*
 * Insets implementation that reads straight from the platform WindowInsets. Each query converts
 * the compat type mask with ItemTypeUtil.toPlatformType and wraps the platform Insets back with
 * Insets.toCompatInsets. CONSUMED_INSETS wraps WindowInsets.CONSUMED once when the class loads,
 * and setRootView does nothing here.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsCompatApi30 extends WindowInsetsCompatImpl {
    public static final WindowInsetsCompat CONSUMED_INSETS;

    static {
        CONSUMED_INSETS = WindowInsetsCompat.h(null, WindowInsets.CONSUMED);
    }

    public WindowInsetsCompatApi30(final WindowInsetsCompat windowInsetsCompat, final WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public final void setRootView(final View view) {
    }

    @Override
    public Insets getInsets(final int n) {
        return Insets.toCompatInsets(this.platformInsets.getInsets(ItemTypeUtil.toPlatformType(n)));
    }

    @Override
    public Insets getInsetsIgnoringVisibility(final int n) {
        return Insets.toCompatInsets(this.platformInsets.getInsetsIgnoringVisibility(ItemTypeUtil.toPlatformType(n)));
    }
}
