package unnamed;

import android.view.View;

public abstract class ViewFrameVelocity {

    /**
     * If the platform lacks setFrameContentVelocity, the LinkageError is swallowed.
     */
    public static void applyContentVelocity(View view, float velocity) {
        try {
            view.setFrameContentVelocity(velocity);
        } catch (LinkageError e) {
            // method not present on this platform
        }
    }
}
