/*
 * Registers lifecycle callbacks on one Activity rather than application-wide, through a static
 * helper.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class LifecycleRegistrar {
   public static final void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callback) {
      activity.registerActivityLifecycleCallbacks(callback);
   }
}
