/*
 * Watches the decor view's system UI flags and, once the fullscreen flag has been cleared, sets
 * the whole immersive flag set again.
 */
package unnamed;

import android.view.View;

/** Hides the system bars again when they come back while the emulator runs full screen. */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;

    public SystemUiVisibilityListener(View decorView) {
        this.decorView = decorView;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Acting only when the fullscreen bit is clear leaves the listener idle once its own flags
        // are in force.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing these
            // flags.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
