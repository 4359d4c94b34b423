/*
 * Stand-in for Google Mobile Ads (not served by Maven Central). There is no ad server here: every load fills at once
 * with an ad that has no content, and showing it grants its reward at once, so the work behind a reward runs.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd() {
            @Override
            public void show(Activity activity, OnUserEarnedRewardListener listener) {
                listener.onUserEarnedReward(new RewardItem() {
                });
            }
        }));
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
