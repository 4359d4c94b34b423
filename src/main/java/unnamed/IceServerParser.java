/*
 * Builds a list of ICE server entries from a JSON object, taking urls, username and credential
 * from each element of its "iceServers" array.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IceServerParser {
    public ArrayList iceServers;

    /**
     * Never returns null; a missing array gives an empty list, and if any element throws, the
     * entries added before it are kept and the rest are dropped.
     */
    public static IceServerParser fromJson(JSONObject json) {
        IceServerParser parser = new IceServerParser();
        parser.iceServers = new ArrayList();
        try {
            json.optBoolean("turn", json.optBoolean("iceProxyEnabled", false));
            JSONArray servers = json.optJSONArray("iceServers");
            if (servers != null) {
                for (int i = 0; i < servers.length(); i++) {
                    JSONObject serverJson = servers.getJSONObject(i);
                    // A missing "urls" becomes an empty string, while a missing username or
                    // credential becomes null.
                    String urls = serverJson.optString("urls", "");
                    String username = serverJson.optString("username", null);
                    String credential = serverJson.optString("credential", null);
                    IceServerEntry server = new IceServerEntry();
                    server.urls = urls;
                    server.username = username;
                    server.credential = credential;
                    parser.iceServers.add(server);
                }
            }
        } catch (Exception unused) {
        }
        return parser;
    }
}
