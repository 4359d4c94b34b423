package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Kind 14: the lobby's ongoing matches by uid, and the lists shown of them, updated after each change. */
public final class ActivityHost {
    public final int kind;
    public final Object map = new HashMap<String, RoomInfo>();
    public final Object second = new ArrayList<ListUpdater>();

    public ActivityHost(int kind) {
        this.kind = kind;
    }

    public static RoomInfo parseRoom(JSONObject json) {
        RoomInfo room = new Gson().fromJson(json.toString(), RoomInfo.class);
        return room == null || room.uid == null ? null : room;
    }

    /** Copies the fields that an update carries onto a match; the others keep their values. */
    public static void applyJson(RoomInfo room, JSONObject update) {
        Gson gson = new Gson();
        JsonObject merged = gson.toJsonTree(room).getAsJsonObject();
        JsonObject changes = JsonParser.parseString(update.toString()).getAsJsonObject();
        for (String key : changes.keySet()) {
            merged.add(key, changes.get(key));
        }
        RoomInfo updated = gson.fromJson(merged, RoomInfo.class);
        room.roomId = updated.roomId;
        room.firstTo = updated.firstTo;
        room.playerCount = updated.playerCount;
        room.spectatorCount = updated.spectatorCount;
        room.player1 = updated.player1;
        room.player2 = updated.player2;
        room.extraPlayers = updated.extraPlayers;
    }

    public synchronized void clear() {
        for (RoomInfo room : ((HashMap<String, RoomInfo>) map).values()) {
            room.release();
        }
        ((HashMap) map).clear();
        notifyChanged();
    }

    public synchronized ArrayList getMatches() {
        return new ArrayList<>(((HashMap<String, RoomInfo>) map).values());
    }

    public void notifyChanged() {
        ArrayList matches = getMatches();
        for (ListUpdater listener : new ArrayList<ListUpdater>((ArrayList<ListUpdater>) second)) {
            listener.showList(matches);
        }
    }
}
