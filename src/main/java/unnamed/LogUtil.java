package unnamed;

import org.json.JSONObject;

/** Reading a chat event's JSON. */
public final class LogUtil {
    /** The string under key, "" when the event has none. */
    public static String getStringField(String key, JSONObject json) {
        return json.optString(key, "");
    }
}
