/* Stand-in for Google Mobile Ads (not served by Maven Central): the outcome of initialize. */
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
