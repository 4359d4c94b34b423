package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 0: the server's answer to an FCM token upload; onSuccess runs once it is accepted. Kind 1: the move lists'
 * manifest, {"base": {"name", "hash"}, "games": {"<game>": {"name", "hash", "folder"}}}: the shared pictures' zip
 * and each game's.
 */
public final class MoveListManifest implements Callback<ResponseBody> {
    public final int kind;
    public final String token;
    public final Runnable onSuccess;
    public MoveListEntry base;
    public final HashMap<String, MoveListEntry> entries = new HashMap<>();

    private MoveListManifest() {
        this(1, null, null);
    }

    /** null for a missing or malformed manifest. */
    public static MoveListManifest parse(String json) {
        if (json == null) return null;
        try {
            JSONObject root = new JSONObject(json);
            MoveListManifest manifest = new MoveListManifest();
            manifest.base = entry(root.getJSONObject("base"));
            JSONObject games = root.getJSONObject("games");
            for (Iterator<String> it = games.keys(); it.hasNext(); ) {
                String game = it.next();
                manifest.entries.put(game.toLowerCase(java.util.Locale.US), entry(games.getJSONObject(game)));
            }
            return manifest;
        } catch (Exception e) {
            return null;
        }
    }

    private static MoveListEntry entry(JSONObject o) throws org.json.JSONException {
        return new MoveListEntry(o.getString("name"), o.getString("hash"), o.optString("folder", o.getString("name")));
    }

    public MoveListManifest(int kind, String token, Runnable onSuccess) {
        this.kind = kind;
        this.token = token;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) onSuccess.run();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
