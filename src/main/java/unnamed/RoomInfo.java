package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.quaterel.app.tabs.usersTab.User;

import java.util.ArrayList;

/** One ongoing match of the lobby (Matches tab), as the server sends it. */
public final class RoomInfo implements Cloneable {
    public String uid;
    @SerializedName("room")
    public String roomId;
    @SerializedName("ft")
    public int firstTo;
    public int playerCount;
    @SerializedName("spectators")
    public int spectatorCount;
    public User player1;
    public User player2;
    public ArrayList<User> extraPlayers = new ArrayList<>();

    /** Drops the players of a match that left the list. */
    public void release() {
        player1 = null;
        player2 = null;
        extraPlayers.clear();
    }

    @Override
    public RoomInfo clone() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), RoomInfo.class);
    }
}
