/*
 * Creates partial wake locks named with a WorkManager prefix and records each lock's name in a
 * shared weak map.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import java.util.WeakHashMap;

public abstract class WakeLockHelper {
   public static final String tag;
   public static final WeakHashMap wakeLockTags = new WeakHashMap();

   static {
      tag = LogTagFactory.createTag("WakeLocks");
   }

   public static PowerManager.WakeLock acquireWakeLock(Context context, String name) {
      PowerManager powerManager = (PowerManager)context.getApplicationContext().getSystemService("power");
      name = "WorkManager: ".concat(name);
      // Level 1 is PARTIAL_WAKE_LOCK; a name of sync becomes WorkManager: sync. The lock is
      // returned unacquired.
      PowerManager.WakeLock wakeLock = powerManager.newWakeLock(1, name);
      // WeakHashMap is not thread-safe, so writes lock the map.
      synchronized(wakeLockTags) {
         wakeLockTags.put(wakeLock, name);
         return wakeLock;
      }
   }
}
