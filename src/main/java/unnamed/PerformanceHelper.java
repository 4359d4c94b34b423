package unnamed;

import android.app.Activity;
import android.view.Window;

/** Window and activity calls of newer platforms, kept apart from the emulator screen. */
public final class PerformanceHelper {
    public static void setSustainedPerformanceMode(Window window) {
        window.setSustainedPerformanceMode(true);
    }

    public static boolean isInPictureInPictureMode(Activity activity) {
        return activity.isInPictureInPictureMode();
    }
}
