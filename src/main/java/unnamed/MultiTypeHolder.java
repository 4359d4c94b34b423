/*
 * Turns a Retrofit response into a list of game names for the payload's showFavorites. The names
 * are the strings in the "games" array of the JSON body. A failed call still reaches
 * showFavorites, with an empty list. A parse error partway through also reaches it, with whatever
 * names were read before the error.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 14: the callback of GET /users/{username}/favorites, which fills the DM challenge sheet's
 * game picker (payload is its FavoritesPopulator).
 */
public class MultiTypeHolder implements Callback {
    /**
     * Set once at construction; neither callback method reads it.
     */
    public final int kind;
    public Object payload;

    /** Kind 0 holds the download executors. */
    public static final MultiTypeHolder executors = new MultiTypeHolder(new EmptyState(), 0);

    /**
     * Returns the shared kind-0 instance rather than creating one.
     */
    public static MultiTypeHolder getInstance() {
        return executors;
    }

    public MultiTypeHolder(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // The payload is still called with an empty list, so the game picker is populated even
        // when the request fails.
        Log.w("DmChallengeSheet", "favorites fetch failed: " + throwable.getMessage());
        ((FavoritesPopulator) this.payload).showFavorites(new ArrayList());
    }

    @Override
    public void onResponse(Call call, Response response) {
        ArrayList games = new ArrayList();
        try {
            if (response.isSuccessful() && response.body() != null) {
                // A body with no "games" key makes optJSONArray return null rather than throw,
                // which leaves the list empty.
                JSONArray array = new JSONObject(((ResponseBody) response.body()).string()).optJSONArray("games");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        games.add(array.getString(i));
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged here; names added to the list before the error stay in it and
            // are still shown below.
            Log.w("DmChallengeSheet", "favorites parse failed: " + e.getMessage());
        }
        ((FavoritesPopulator) this.payload).showFavorites(games);
    }
}
