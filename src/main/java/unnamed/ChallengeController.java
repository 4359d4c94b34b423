package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Kind 14 is the app's preferences store (session token, saved credentials, room and flags).
 * Kind 20 holds the pending challenges of this session, keyed by challenge id, with the listeners
 * of their changes.
 */
public final class ChallengeController {
    public static final String PREFS_NAME = "quaterel_prefs";
    /** The keys of ChallengeCrypto's scheme; not in this tree. */
    public static String challengeKey;
    public static String key;

    public final int kind;
    public final Object preferences;
    public final Object editor;
    public final Object challenges;
    public final Object listeners;
    /** The download queue's requests by id and its serial counter. */
    public final Object requests = new ConcurrentHashMap<Integer, Object>();
    public final Object counter = new AtomicInteger();
    public static final ChallengeController downloads = new ChallengeController(0);

    public static ChallengeController getInstance() {
        return downloads;
    }

    public ChallengeController(Context context, int kind) {
        this.kind = kind;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.preferences = prefs;
        this.editor = prefs.edit();
        this.challenges = null;
        this.listeners = null;
    }

    public ChallengeController(int kind) {
        this.kind = kind;
        this.preferences = null;
        this.editor = null;
        this.challenges = new HashMap<String, Object>();
        this.listeners = new CopyOnWriteArrayList<Object>();
    }

    private SharedPreferences prefs() {
        return (SharedPreferences) preferences;
    }

    public String getToken() {
        return prefs().getString("token", "");
    }

    /** Drops the session token; the saved credentials stay. */
    public void clearToken() {
        ((SharedPreferences.Editor) editor).remove("token").commit();
    }

    /** Kind 14: logs out, dropping the token and the user id; the saved credentials stay. */
    public void reset() {
        switch (kind) {
            case 14:
                ((SharedPreferences.Editor) editor).remove("token").remove("user_id").commit();
                return;
            default:
                clear();
        }
    }

    public String getRoom() {
        return prefs().getString("room", "lobby");
    }

    public void setRoom(String room) {
        ((SharedPreferences.Editor) editor).putString("room", room).commit();
    }

    /** The ROM folder the user picked, or null before the first pick. */
    public Uri getFolderUri() {
        String uri = prefs().getString("SAVED_FOLDER_URI", null);
        return uri == null ? null : Uri.parse(uri);
    }

    /** The login name saved by "remember password". */
    public String getSavedUsername() {
        return prefs().getString("username", "");
    }

    /** The id of the signed-in user, which keys what is stored per account. */
    public String getUserId() {
        return prefs().getString("user_id", "");
    }

    public String getPassword() {
        return prefs().getString("password", "");
    }

    /** What the lobby shows of this user: the login name, the prefix and the avatar. */
    public JSONObject getUserData() {
        JSONObject data = new JSONObject();
        try {
            data.put("username", com.quaterel.app.ChatApplication.username);
            data.put("prefix", prefs().getString("prefix", ""));
            data.put("gravatar", prefs().getString("gravatar", ""));
        } catch (JSONException ignored) {
        }
        return data;
    }

    public synchronized void clear() {
        ((HashMap) challenges).clear();
    }

    public synchronized void clearChallenge(String id) {
        ((HashMap) challenges).remove(id);
    }
}
