/*
 * Builds a MatchProposal from a JSON message with org.json's opt getters. Absent keys fall back to
 * defaults, so missing fields do not throw.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MatchProposal {
    public String proposalId;
    public String opponentName;
    public String opponentAvatar;
    public String countryCode;
    public String rank;
    public int ping;
    public int gameType;
    public ArrayList<String> commonGames;
    public int timeout;

    /**
     * Defaults are timeout 20, gameType 0, countryCode "XX", rank "X" and ping -1, and a missing
     * proposalId becomes an empty string. Without an opponent object, name, avatar, country and
     * rank stay null and ping stays 0.
     */
    public static MatchProposal fromJson(JSONObject json) {
        MatchProposal proposal = new MatchProposal();
        proposal.proposalId = json.optString("proposalId");
        proposal.timeout = json.optInt("timeout", 20);
        proposal.gameType = json.optInt("ft", 0);
        JSONObject opponent = json.optJSONObject("opponent");
        if (opponent != null) {
            opponent.optString("id");
            proposal.opponentName = opponent.optString("username");
            proposal.opponentAvatar = opponent.optString("avatar");
            proposal.countryCode = opponent.optString("cc", "XX");
            proposal.rank = opponent.optString("rank", "X");
            proposal.ping = opponent.optInt("ping", -1);
            JSONArray coords = opponent.optJSONArray("ll");
            if (coords != null && coords.length() == 2) {
                coords.optDouble(0, 0.0);
                coords.optDouble(1, 0.0);
            }
        }
        // commonGames is always a new list, kept in the message's order. It is empty when the key
        // is missing or is not an array.
        proposal.commonGames = new ArrayList<>();
        JSONArray games = json.optJSONArray("commonGames");
        if (games != null) {
            for (int i = 0; i < games.length(); i++) {
                proposal.commonGames.add(games.optString(i));
            }
        }
        return proposal;
    }
}
