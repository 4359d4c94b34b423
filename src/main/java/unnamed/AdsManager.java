package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

/**
 * App-open ads: one ad is loaded ahead and shown when the app comes to the foreground (see
 * ActivityLifecycleTracker kind 0), not on the emulator screen and not right after the user left
 * the app through one of its own links.
 */
public final class AdsManager {
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /** An ad older than this is not shown. */
    public static final long AD_TTL = 4 * 3600_000L;
    /** How long after leaving through an app link the return shows no ad. */
    public static final long LEAVE_WINDOW = 10 * 60_000L;

    public static Context context;
    public static ChallengeController preferences;
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    public static int startedCount;
    public static boolean wasChangingConfigurations;
    public static boolean showingAd;
    public static long showingAdSince;
    public static boolean isLoading;
    public static long suppressUntil;
    public static long lastLoadRequest;
    public static long showRequestedAt;
    public static AppOpenAd appOpenAd;
    public static long loadTime;

    private AdsManager() {
    }

    public static boolean shouldShowOn(Activity activity) {
        return !activity.getClass().getName().startsWith("com.quaterel.emulator.");
    }

    public static boolean isAdAvailable() {
        return appOpenAd != null && SystemClock.elapsedRealtime() - loadTime < AD_TTL;
    }

    public static void loadAd() {
        if (isLoading || isAdAvailable() || context == null) return;
        isLoading = true;
        AppOpenAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAdCallback());
    }

    public static void showAdIfAvailable() {
        Activity activity = currentActivity.get();
        if (showingAd || activity == null) return;
        if (!isAdAvailable()) {
            showRequestedAt = SystemClock.elapsedRealtime();
            loadAd();
            return;
        }
        showingAd = true;
        showingAdSince = SystemClock.elapsedRealtime();
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        ad.show(activity);
    }

    /** The user leaves through a link of the app: the way back shows no ad. */
    public static void onLeaveApp() {
        suppressUntil = SystemClock.elapsedRealtime() + LEAVE_WINDOW;
    }

    /** Forgets the loaded ad and every pending show, as after the account is closed. */
    public static void reset() {
        appOpenAd = null;
        isLoading = false;
        showingAd = false;
        suppressUntil = 0;
        showRequestedAt = 0;
    }
}
