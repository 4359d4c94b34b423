package unnamed;

import org.json.JSONObject;

/** One side of a finished match: who played, their Elo before and the change, rank and sets won. */
public final class PlayerInfo {
    public String id;
    public String name;
    public String avatar;
    public String rank;
    public int elo;
    public int eloDelta;
    public int setsWon;
    public int score;

    public static PlayerInfo fromJson(JSONObject json) {
        PlayerInfo p = new PlayerInfo();
        if (json == null) return p;
        p.id = json.optString("id", null);
        p.name = json.optString("username", json.optString("name", ""));
        p.avatar = json.optString("avatar", null);
        p.rank = json.optString("rank", null);
        p.elo = json.optInt("elo", 0);
        p.eloDelta = json.optInt("delta", 0);
        p.setsWon = json.optInt("setsWon", 0);
        p.score = json.optInt("score", p.setsWon);
        return p;
    }
}
