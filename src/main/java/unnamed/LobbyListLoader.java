/*
 * load builds a fresh Retrofit client on every call, requests the rooms list asynchronously and
 * uses a new LobbyListLoader as the callback. A successful response with a non-null body is stored
 * in GameHacksRegistry, and then every observer in ClassRegistry.observers is notified. The
 * optional callback runs after any outcome: success, HTTP error or network failure.
 */
package unnamed;

import android.app.Activity;

import com.quaterel.app.models.GameHacksRegistry;
import com.quaterel.app.models.RoomsInfo;
import com.quaterel.app.utils.httpUtils.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Fetches the rooms list (with each room's game hacks) for a lobby's room and tells the registered observers. */
public final class LobbyListLoader implements Callback<List<RoomsInfo>> {
    public final Activity activity;
    public final String room;
    public final Runnable callback;

    public LobbyListLoader(Activity activity, String room, Runnable callback) {
        this.activity = activity;
        this.room = room;
        this.callback = callback;
    }

    public static void load(Activity activity, String room, Runnable callback) {
        new Retrofit.Builder()
                .baseUrl(HttpClientFactory.serverUrl("https://mobile.api.example"))
                .client(HttpClientFactory.newBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class)
                .getRoomsInfo()
                .enqueue(new LobbyListLoader(activity, room, callback));
    }

    @Override
    public void onResponse(Call<List<RoomsInfo>> call, Response<List<RoomsInfo>> response) {
        if (response.isSuccessful() && response.body() != null) {
            // The registry is filled before the observers run, so onRoomsLoaded already sees the
            // new data.
            GameHacksRegistry.putAll(response.body());
            for (RoomObserver observer : ClassRegistry.observers) observer.onRoomsLoaded();
        }
        // Also runs for an unsuccessful or empty response, so the caller hears back in every case.
        if (callback != null) callback.run();
    }

    @Override
    public void onFailure(Call<List<RoomsInfo>> call, Throwable t) {
        // A network failure notifies no observer; only the callback learns that the request ended.
        if (callback != null) callback.run();
    }
}
