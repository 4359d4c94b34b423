/*
 * Static wrappers around newer platform APIs: building a Topics request with a fixed ads SDK name,
 * turning on identity sharing in broadcast options, and wrapping a bitmap in a Gainmap. Each
 * wrapper returns what the underlying builder call or constructor returns, so the calls can be
 * chained.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.app.BroadcastOptions;
import android.graphics.Bitmap;
import android.graphics.Gainmap;

public abstract class PlatformApiHelper {
    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder applyAdsSdkName(final GetTopicsRequest.Builder builder) {
        return builder.setAdsSdkName("com.google.android.gms.ads");
    }

    public static BroadcastOptions enableShareIdentity(final BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }

    public static Gainmap createGainmap(final Bitmap gainmapContents) {
        return new Gainmap(gainmapContents);
    }
}
