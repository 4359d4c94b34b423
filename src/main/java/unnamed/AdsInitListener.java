package unnamed;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Ads SDK initialized: kind 0 loads the first app-open ad; the others only log. */
public final class AdsInitListener implements OnInitializationCompleteListener {
    public final int kind;

    public AdsInitListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("AppOpenAdManager", "ads initialized (" + kind + ")");
        if (kind == 0) {
            AdsManager.loadAd();
        }
    }
}
