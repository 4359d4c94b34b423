/*
 * Window flags that let the game's layout extend into the display cutout.
 */
package unnamed;

import android.view.WindowManager;

/** Lets the game draw into the display cutout. */
public final class DisplayCutoutHelper {
    /**
     * ALWAYS mode exists from API 30.
     */
    public static void setCutoutModeApi30(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    /**
     * SHORT_EDGES mode is the API 28 option.
     */
    public static void setCutoutModeApi28(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
