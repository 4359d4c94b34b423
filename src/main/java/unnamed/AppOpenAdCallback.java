/*
 * Receives the load result of an app open ad and records it in the static fields of AdsManager. A
 * failure clears the loading flag and logs the error code and message. A success stores the ad and
 * its load time, clears the flag, and shows the ad at once if a show was asked for within the last
 * five seconds.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdsManager.isLoading = false;
        Log.w("AppOpenAdManager", "load failed (code " + loadAdError.getCode() + "): " + loadAdError.getMessage());
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AdsManager.appOpenAd = appOpenAd;
        AdsManager.loadTime = SystemClock.elapsedRealtime();
        AdsManager.isLoading = false;
        // Both times come from elapsedRealtime. If showRequestedAt was 3000 ms ago the ad is shown
        // now; at 6000 ms ago it is only stored.
        if (SystemClock.elapsedRealtime() - AdsManager.showRequestedAt <= 5000L) {
            AdsManager.showAdIfAvailable();
        }
    }
}
