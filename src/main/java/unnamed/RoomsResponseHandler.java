/*
 * Handles presence toggles and the rooms fetch for the ROM list screen. Friends-only and AFK
 * changes are committed to preferences and then emitted on the app socket, and a refresh request
 * disconnects the account. A successful rooms response updates user counts and online and starred
 * flags on listed ROMs. It also adds online ROMs that are in the library but not yet listed, then
 * re-sorts and chooses how much of the list to refresh. Both fetch callbacks clear the activity's
 * fetch-in-progress flag.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Log;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.GameHacksRegistry;
import com.quaterel.app.models.RoomsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RoomsResponseHandler implements PresenceListener, Callback {

    public final RomsActivity activity;

    public RoomsResponseHandler(RomsActivity romsActivity) {
        this.activity = romsActivity;
    }

    @Override
    public final void onFriendsOnlyChanged(boolean friendsOnly) {
        RomsActivity activity = this.activity;
        // A new settings object supplies the editor; the value is committed before it is emitted
        // to the socket.
        ChallengeController settings = new ChallengeController(activity, 14);
        SharedPreferences.Editor editor = (SharedPreferences.Editor) settings.editor;
        editor.putBoolean("friends_only", friendsOnly);
        editor.commit();
        ChatApplication.instance.socket.emit("friends-only", Boolean.valueOf(friendsOnly));
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onAfkChanged(boolean afk) {
        RomsActivity activity = this.activity;
        ChallengeController settings = new ChallengeController(activity, 14);
        SharedPreferences.Editor editor = (SharedPreferences.Editor) settings.editor;
        editor.putBoolean("afk", afk);
        editor.commit();
        ChatApplication.instance.socket.emit("AFK", Boolean.valueOf(afk));
    }

    @Override
    public final void onRefreshRequested() {
        RomsActivity activity = this.activity;
        boolean reloadPending = RomsActivity.reloadPending;
        activity.disconnectAccount();
    }

    /**
     * A failed fetch only clears the busy flag, leaving the list untouched.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
        this.activity.fetchInProgress = false;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        RomInfo newRom;
        RomsActivity romsActivity = this.activity;
        ArrayList roms = romsActivity.roomList;
        int index = 0;
        // The busy flag is cleared before processing, so it is reset even if the code below
        // throws.
        romsActivity.fetchInProgress = false;
        try {
            // Only a successful 200 response is processed; any other response leaves the list as
            // it is.
            if (response.isSuccessful() && response.code() == 200) {
                HashMap userCounts = new HashMap();
                HashSet<String> rankedRooms = new HashSet();
                Iterator it = ((List) response.body()).iterator();
                while (it.hasNext()) {
                    RoomsInfo roomsInfo = (RoomsInfo) it.next();
                    // A ROM that appears twice in the response keeps the user count of its last
                    // entry.
                    userCounts.put(roomsInfo.getRom(), roomsInfo.getNbUsers());
                    if (roomsInfo.isRanked()) {
                        rankedRooms.add(roomsInfo.getRom());
                    }
                }
                ChallengeController challengeController = romsActivity.appSettings;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) challengeController.editor;
                // The stored ranked set is replaced as a whole, so a ROM no longer ranked drops
                // out.
                editor.putStringSet("ranked_rooms", rankedRooms);
                editor.commit();
                GameHacksRegistry.putAll((List) response.body());
                int size = roms.size();
                int changed = 0;
                boolean starredChanged = false;
                int i = 0;
                while (i < size) {
                    RomInfo rom = (RomInfo) roms.get(i);
                    Integer users = (Integer) userCounts.get(rom.name);
                    // Each difference counts once: a ROM whose count went from 2 to 5 and that was
                    // offline adds 2 to changed. ROMs missing from the response keep their flag
                    // and count.
                    if (users != null) {
                        if (rom.userCount != users.intValue()) {
                            rom.userCount = users;
                            changed++;
                        }
                        if (!rom.online) {
                            rom.online = true;
                            changed++;
                        }
                    }
                    // The starred state is synced for every listed ROM, including ones absent from
                    // the response.
                    boolean isGameStarred = romsActivity.emuPreferences.isGameStarred(rom.name);
                    if (rom.starred != isGameStarred) {
                        rom.starred = isGameStarred;
                        changed++;
                        starredChanged = true;
                    }
                    i++;
                }
                Iterator newRooms = ((List) response.body()).iterator();
                int added = 0;
                while (newRooms.hasNext()) {
                    RoomsInfo room = (RoomsInfo) newRooms.next();
                    int romCount = roms.size();
                    int j = 0;
                    // This is a linear search by name, and the first match ends it, so a room
                    // already listed is skipped. A room not found in the library is dropped. The
                    // list size is read again for each room, so a name repeated in the response is
                    // added only once.
                    while (true) {
                        if (j >= romCount) {
                            // room not in the list yet: add it from the library
                            newRom = ChatApplication.romLibrary.find(room.getRom());
                            if (newRom != null) {
                                newRom.userCount = room.getNbUsers();
                                newRom.online = true;
                                newRom.local = false;
                                roms.add(newRom);
                                added++;
                            }
                            break;
                        } else if (((RomInfo) roms.get(j)).name.equals(room.getRom())) {
                            break;
                        } else {
                            j++;
                        }
                    }
                }
                // When rows were added, the layout manager's saved state is taken before sorting
                // and restored after the adapters are notified.
                if (added > 0) {
                    Parcelable state = romsActivity.romsList.getLayoutManager().onSaveInstanceState();
                    Collections.sort(roms, new SortComparator(6));
                    romsActivity.updateOnlineRooms();
                    romsActivity.notifyAdapters();
                    romsActivity.romsList.getLayoutManager().onRestoreInstanceState(state);
                    romsActivity.updateEmptyView();
                    romsActivity.updateFavoritesStrip();
                } else if (changed > 0) {
                    Collections.sort(roms, new SortComparator(6));
                    romsActivity.updateOnlineRooms();
                    // A starred change outside offline or training mode rebinds the adapters
                    // fully. Otherwise only the online section's rows are marked changed, one by
                    // one from index 0.
                    if (starredChanged && !romsActivity.isOfflineOrTraining()) {
                        romsActivity.notifyAdapters();
                    } else {
                        if (romsActivity.romSectionAdapter != null) {
                            int sectionSize = romsActivity.onlineRoomsSection.roms.size();
                            while (index < sectionSize) {
                                romsActivity.romSectionAdapter.notifyItemChanged(index);
                                index++;
                            }
                        }
                    }
                    romsActivity.updateFavoritesStrip();
                }
            }
        } catch (Exception e) {
            // Any error during processing is logged and swallowed, so the callback never throws.
            Log.e("TEMP_LOG", "softRefreshRooms error", e);
        }
    }
}
