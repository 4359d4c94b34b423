/* Stand-in for Google Mobile Ads (not served by Maven Central): the callback of MobileAds.initialize. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
