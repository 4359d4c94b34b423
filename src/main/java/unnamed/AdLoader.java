package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Ads: whether the ads SDK was initialized in this process, and the rewarded ads that gate extras. */
public final class AdLoader {
    public static boolean initialized;

    private AdLoader() {
    }

    /** Starts the ads SDK once, with the application context kept by AdsManager. */
    public static void initialize() {
        if (!initialized && AdsManager.context != null) {
            initialized = true;
            MobileAds.initialize(AdsManager.context, new AdsInitListener(2));
        }
    }

    /** Loads a rewarded ad for the unit; the callback shows it and does its work once rewarded. */
    public static void loadAndRun(Activity activity, String adUnitId, RewardedAdLoadCallback callback) {
        initialize();
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), callback);
    }
}
