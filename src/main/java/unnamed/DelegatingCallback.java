/*
 * Receives the result of a Retrofit profile fetch for one username and reports it to
 * UserProfileCache. On a successful response with a body, it parses the JSON into a UserProfile
 * and also stores it in the cache. Both callbacks finish with dispatchPending for the requested
 * username. The profile passed there is null after a network failure, a non-success response or a
 * missing body.
 */
package unnamed;

import android.util.Log;

import com.quaterel.app.utils.UserProfileCache;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Kind 3: the callback of GET /users/profile/{username} for UserProfileCache. */
public final class DelegatingCallback implements Callback {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    @Override
    public void onFailure(Call call, Throwable throwable) {
        String username = (String) this.primary;
        Log.w("UserProfileCache", "profile fetch failed for " + username + ": " + throwable.getMessage());
        UserProfileCache.dispatchPending((UserProfileCache) this.secondary, username, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        UserProfileCache userProfileCache = (UserProfileCache) this.secondary;
        String username = (String) this.primary;
        UserProfile userProfile = null;

        try {
            if (response.isSuccessful() && response.body() != null) {
                JSONObject json = new JSONObject(((ResponseBody) response.body()).string());
                // A missing "username" falls back to the requested name; missing avatar or country
                // stay null. The cache entry uses the resolved name, while dispatchPending below
                // uses the requested one.
                String resolvedUsername = json.optString("username", username);
                String avatar = json.optString("avatar", null);
                String country = json.optString("country", null);
                userProfile = new UserProfile(resolvedUsername, avatar, country);
                userProfileCache.cacheProfile(resolvedUsername, avatar, country);
            }
        } catch (Exception e) {
            Log.w("UserProfileCache", Strings.concatToBuilder("profile parse failed for ", username, ": ").append(e.getMessage()).toString());
        }

        UserProfileCache.dispatchPending(userProfileCache, username, userProfile);
    }

    /**
     * The arguments come as secondary, then primary, and the swapped flag is not stored.
     */
    public DelegatingCallback(int kind, Object secondary, Object primary, boolean swapped) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }
}
