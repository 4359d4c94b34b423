/*
 * Stand-in for Google Mobile Ads (not served by Maven Central). There is no ad server here: every load
 * answers with a no-fill error, so no rewarded ad is ever shown and no reward is ever earned.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill")));
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
