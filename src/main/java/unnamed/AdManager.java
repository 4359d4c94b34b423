package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The lobby chat's banner ad, one for the process: it is loaded once and shown only while the
 * chat tab is visible and an ad has arrived.
 */
public final class AdManager {
    public static AdView adView;
    public static boolean initialized;
    public static boolean loaded;
    public static boolean visible;
    /** The banner whose ad was requested; a new banner asks again. */
    private static AdView requested;

    private AdManager() {
    }

    public static void update() {
        AdView view = adView;
        if (view == null) return;
        if (!loaded && requested != view) {
            requested = view;
            view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    loaded = true;
                    update();
                }
            });
            view.loadAd(new AdRequest.Builder().build());
        }
        boolean show = visible && loaded;
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) view.resume();
        else view.pause();
    }
}
