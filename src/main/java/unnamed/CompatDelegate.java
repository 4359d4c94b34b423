/*
 * Abstract per-activity delegate with shared static state: the unset night-mode value, requested
 * and stored app locales, a cached autoStoreLocales flag, and a list of active delegates held by
 * weak reference and guarded by sDelegateLock. readAutoStoreLocales reads the flag from
 * LocaleService's manifest metadata and caches it, while removeDelegate drops one delegate and any
 * cleared references. Subclasses implement the lifecycle and window methods.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class CompatDelegate {
    public static final SerialExecutor2 DEFAULT_FACTORY = new SerialExecutor2(new TaskExecutor());
    public static final int NIGHT_MODE_UNSET;
    public static LocaleSet sRequestedAppLocales;
    public static LocaleSet sStoredAppLocales;
    public static Boolean sAutoStoreLocales;
    public static boolean sAutoStoreLocalesChecked;
    public static final ActivityDelegateList sActiveDelegates;
    public static final Object sDelegateLock;
    public static final Object sStartedLock;

    static {
        NIGHT_MODE_UNSET = -100;
        sRequestedAppLocales = null;
        sStoredAppLocales = null;
        sAutoStoreLocales = null;
        sAutoStoreLocalesChecked = false;
        sActiveDelegates = new ActivityDelegateList(0);
        sDelegateLock = new Object();
        sStartedLock = new Object();
    }

    public static boolean readAutoStoreLocales(Context context) {
        if (sAutoStoreLocales == null) {
            try {
                int unused = LocaleService.marker;
                int flags = Build.VERSION.SDK_INT >= 24 ? ServiceFlags.extraFlags() | 0x80 : 640;
                BaseBundle metaData = context.getPackageManager()
                        .getServiceInfo(new ComponentName(context, LocaleService.class), flags).metaData;
                // When the service has no metadata the cache stays unset, so a later call repeats
                // the package lookup.
                if (metaData != null) {
                    sAutoStoreLocales = metaData.getBoolean("autoStoreLocales");
                }
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                // A missing LocaleService component counts as false, and that value is cached, so
                // the lookup is not tried again.
                sAutoStoreLocales = Boolean.FALSE;
            }
        }
        return sAutoStoreLocales;
    }

    public static void removeDelegate(ActivityDelegate delegate) {
        synchronized (sDelegateLock) {
            // Holding sDelegateLock serialises this scan with any other code that takes the same
            // lock; removal goes through the iterator so the list can change while it is walked.
            WeakIterator iterator = new WeakIterator(sActiveDelegates);
            while (iterator.hasNext()) {
                CompatDelegate current = (CompatDelegate) ((WeakReference) iterator.next()).get();
                // Entries whose referent was collected are pruned in the same pass, so dead
                // references do not pile up in the list.
                if (current == delegate || current == null) {
                    iterator.remove();
                }
            }
        }
    }

    public abstract void onDestroy();

    public abstract void onPostResume();

    public abstract void onStop();

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void setLocalNightMode(int mode);

    public abstract void setContentView(View view);

    public abstract void setContentViewWithParams(View view, ViewGroup.LayoutParams params);

    public abstract void setTitle(CharSequence title);

    public abstract ActionModeWrapper startActionMode(ActionModeCallback callback);
}
