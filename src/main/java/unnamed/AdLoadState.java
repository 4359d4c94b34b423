package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The server's "match-stats" for a finished ranked match: {matchId, game, ft, startTime, duration,
 * p1, p2, sets[{number, winner, p1, p2}]}. Its card is offered in the lobby behind a rewarded ad.
 */
public final class AdLoadState {
    public String matchId;
    public String game;
    public String romName;
    public int firstTo;
    public long startTime;
    public long duration;
    public PlayerInfo player1;
    public PlayerInfo player2;
    public ArrayList<SetResult> sets = new ArrayList<>();

    public static AdLoadState fromJson(JSONObject json) {
        AdLoadState stats = new AdLoadState();
        stats.matchId = json.optString("matchId", null);
        stats.game = json.optString("game", null);
        stats.romName = stats.game;
        stats.firstTo = json.optInt("ft", 0);
        stats.startTime = json.optLong("startTime", 0L);
        stats.duration = json.optLong("duration", 0L);
        stats.player1 = PlayerInfo.fromJson(json.optJSONObject("p1"));
        stats.player2 = PlayerInfo.fromJson(json.optJSONObject("p2"));
        JSONArray sets = json.optJSONArray("sets");
        if (sets != null) {
            for (int i = 0; i < sets.length(); i++) {
                JSONObject set = sets.optJSONObject(i);
                if (set != null) stats.sets.add(SetResult.fromJson(set, i));
            }
        }
        return stats;
    }
}
