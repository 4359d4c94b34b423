/*
 * Reads the system animator duration scale from the global settings, returning 1.0 when the
 * setting is absent.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

public final class AnimationScaleUtils {
    public static float getAnimatorDurationScale(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, "animator_duration_scale", 1.0f);
    }
}
