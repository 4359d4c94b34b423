package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Kind 14: the lobby's ongoing matches by uid, and the lists shown of them, updated after each
 * change. Kind 22: the lobby's game, started in the emulator by launch(). Kind 12: a match's stats
 * behind a rewarded ad, shown once the reward is earned. Kind 0: a game's play options, which
 * start the game (romInfo) from the activity with or without the AES BIOS.
 */
public final class ActivityHost extends RewardedAdLoadCallback {
    public final int kind;
    public final Activity activity;
    public final Object payload;
    public final Object romInfo;
    public final Object map = new HashMap<String, RoomInfo>();
    public final Object second = new ArrayList<ListUpdater>();

    public ActivityHost(int kind) {
        this(kind, null, null);
    }

    public ActivityHost(int kind, Activity activity, Object payload) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.romInfo = payload;
    }

    public boolean isAesEnabled() {
        return new com.quaterel.emulator.utility.EmuPreferences(activity).isAES();
    }

    public ActivityHost(int kind, Activity activity, Object payload, boolean unused) {
        this(kind, activity, payload);
    }

    public void launch() {
        SafStateHelper.launchGame(activity, (RomInfo) payload, null, null);
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        ad.show(activity, reward -> activity.runOnUiThread(new DispatchRunnable2(23, this, payload)));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.runOnUiThread(new DispatchRunnable4(this, 0));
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
