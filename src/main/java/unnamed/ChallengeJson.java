package unnamed;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The meta of a challenge sent in a DM thread ({"ft", "game", "status", "from"}), and the Picasso
 * callback that loads an avatar's fallback image when the first one fails.
 */
public final class ChallengeJson implements Callback {
    public int ft;
    public Object game;
    public Object status;
    public Object from;

    public String fallbackUrl;
    public int placeholderId;
    public CircleTransform transform;
    public ImageView target;

    /** An absent or unreadable meta gives empty fields. */
    public static ChallengeJson parse(String meta) {
        ChallengeJson c = new ChallengeJson();
        if (meta == null || meta.isEmpty()) return c;
        try {
            JSONObject json = new JSONObject(meta);
            c.ft = json.optInt("ft", 0);
            c.game = json.optString("game", null);
            c.status = json.optString("status", null);
            c.from = json.optString("from", null);
        } catch (JSONException ignored) {
        }
        return c;
    }

    public static String build(int ft, String game, String status, String from) {
        JSONObject json = new JSONObject();
        try {
            json.put("ft", ft);
            json.put("game", game);
            json.put("status", status);
            json.put("from", from);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        Picasso.get().load(fallbackUrl).placeholder(placeholderId).transform(transform).into(target);
    }
}
