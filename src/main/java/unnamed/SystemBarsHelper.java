/*
 * Static wrappers around newer Android platform calls for window insets, SDK extension versions,
 * process exit records and system bar appearance. Each method forwards its arguments to one
 * platform method. Callers are expected to call them only on devices where those platform methods
 * exist.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class SystemBarsHelper {

    /**
     * Sets the insets for every type whose bit is set in typeMask.
     */
    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    /**
     * Returns the extension version for the UPSIDE_DOWN_CAKE platform level.
     */
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager, String packageName) {
        // Pid 0 matches any process and the limit 1 gives at most one record, the most recent, for
        // the package.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 1);
    }

    public static void setLightStatusBar(WindowInsetsController windowInsetsController) {
        // The appearance flag is passed as both value and mask, so only the light-status-bar bit
        // is turned on and other appearance bits are left as they were.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBar(WindowInsetsController windowInsetsController) {
        // A value of 0 with that bit as the mask clears only light status bars.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBar(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBar(WindowInsetsController windowInsetsController) {
        // Clears only the light-navigation-bar bit, leaving the status bar appearance alone.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearAppearance(WindowInsetsController windowInsetsController) {
        // With an empty mask no appearance bit is selected, so this call changes none of them.
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }
}
