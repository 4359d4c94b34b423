package unnamed;

import org.json.JSONObject;

/** One set of a finished match: its number, who took it ("p1"/"p2") and the rounds each won. */
public final class SetResult {
    public int number;
    public String winner;
    public int p1Score;
    public int p2Score;

    public static SetResult fromJson(JSONObject json, int index) {
        SetResult set = new SetResult();
        set.number = json.optInt("number", index + 1);
        set.winner = json.optString("winner", "");
        set.p1Score = json.optInt("p1", 0);
        set.p2Score = json.optInt("p2", 0);
        return set;
    }
}
