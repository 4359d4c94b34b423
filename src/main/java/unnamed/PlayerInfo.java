package unnamed;

import org.json.JSONObject;

public final class PlayerInfo {
    public final long id;
    public final String nick;
    public final String avatar;
    public final int eloBefore;
    public final int eloDelta;
    public final int setsWon;
    public final boolean winner;

    public PlayerInfo(long id, String nick, String avatar, int eloBefore, int eloDelta, int setsWon, boolean winner) {
        this.id = id;
        this.nick = nick;
        this.avatar = avatar;
        this.eloBefore = eloBefore;
        this.eloDelta = eloDelta;
        this.setsWon = setsWon;
        this.winner = winner;
    }

    public static PlayerInfo fromJson(JSONObject json) {
        // Null input gives a placeholder with id 0, empty nick, null avatar and zero scores.
        if (json == null) return new PlayerInfo(0, "", null, 0, 0, 0, false);
        if (!json.isNull("country")) json.optString("country", null);
        json.optInt("eloAfter", 0);
        // Missing keys fall back to 0, "" or false.
        return new PlayerInfo(
            json.optLong("id", 0),
            json.optString("nick", ""),
            json.isNull("avatar") ? null : json.optString("avatar", null),
            json.optInt("eloBefore", 0),
            json.optInt("eloDelta", 0),
            json.optInt("setsWon", 0),
            json.optBoolean("winner", false)
        );
    }
}
