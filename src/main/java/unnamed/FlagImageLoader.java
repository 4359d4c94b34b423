/*
 * Loads country-flag and rank icons into image views with Glide. Resource ids come from lowercase
 * names plus a suffix, and each lookup is cached in a static map.
 */
package unnamed;

import com.quaterel.app.R;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaterel.emulator.activity.Main;

import java.util.HashMap;

public abstract class FlagImageLoader {
    public static final HashMap flagIdCache = new HashMap();

    public static void setFlagAndRank(Main context, String countryCode, String rankTitle, ImageView flagIconView, ImageView rankImageView, boolean showRank) {
            int iconResId;
        // With both codes null both views are hidden; if only one is null, the flag still shows,
        // falling back to missing_flag.
        if (countryCode == null && rankTitle == null) {
            if (flagIconView != null) {
                flagIconView.setVisibility(View.GONE);
            }
            if (rankImageView != null) {
                rankImageView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (flagIconView != null) {
            int resolvedResId = getResourceId(context, countryCode, "_flag", "drawable");

            if (resolvedResId == 0) {
                resolvedResId = R.drawable.missing_flag; 
            }
			Glide.with((Context) context).load(Integer.valueOf(resolvedResId)).placeholder(R.drawable.missing_flag).into(flagIconView);
            flagIconView.setVisibility(View.VISIBLE);
        }
        // The rank view is shown only when showRank is set and a raw resource named from the title
        // exists; otherwise it is hidden.
        if (rankImageView != null) {
            if (showRank) {
                iconResId = getResourceId(context, rankTitle, "_rank", "raw");
            } else {
                iconResId = 0;
            }
            if (iconResId != 0) {
				Glide.with((Context) context).load(Integer.valueOf(iconResId)).into(rankImageView);
                rankImageView.setVisibility(View.VISIBLE);
                return;
            }
            rankImageView.setVisibility(View.GONE);
        }
    }

    public static int getResourceId(Context context, String identifier, String suffix, String resourceType) {
        // Null or empty identifiers return 0 without touching the cache, and callers treat 0 as
        // not found.
        if (identifier == null || identifier.isEmpty()) {
            return 0;
        }
        // E.g. "US" with "_flag" becomes "us_flag".
        String resourceName = identifier.toLowerCase() + suffix;
        
        Integer cachedId = (Integer) flagIdCache.get(resourceName);
        if (cachedId != null) {
            return cachedId.intValue();
        }
        
        // If not found, get the ID from the resources and cache it before returning
        Resources res = context.getResources();
        int resId = res.getIdentifier(resourceName, resourceType, context.getPackageName());
        // Misses are cached too, as 0, so a name with no resource is not looked up again.
        flagIdCache.put(resourceName, resId);
        return resId;
    }


}
