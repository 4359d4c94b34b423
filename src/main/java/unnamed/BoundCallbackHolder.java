/*
 * Handles the result of a Retrofit rooms request for the RomsActivity held as owner. A network
 * failure, an unsuccessful response or an unexpected status clears fetchInProgress, shows a toast
 * when showErrors is set, and calls rebuildRoomList. A 200 with a body registers the body with
 * GameHacksRegistry, refills the activity's rooms and roomList from each RoomsInfo, then calls
 * ensureRomDirectories. A 204 calls only ensureRomDirectories.
 */
package unnamed;

import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.GameHacksRegistry;
import com.quaterel.app.models.Room;
import com.quaterel.app.models.RoomsInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Shared holder of an owner object and a flag, used by several unrelated callbacks.
public final class BoundCallbackHolder implements Callback {
    /** Whether a failed rooms request is shown as a toast. */
    public boolean showErrors;
    /** The RomsActivity whose room lists the response fills. */
    public final Object owner;

    public BoundCallbackHolder(Object owner, boolean showErrors)
    {
        super();
        
            this.owner = owner;
            this.showErrors = showErrors;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // owner must be a RomsActivity, or this cast throws ClassCastException.
        RomsActivity activity = (RomsActivity)this.owner;
        activity.fetchInProgress = false;
        if(this.showErrors) {
            Toast.makeText(activity, StringResourceIds.server_connect_failed, Toast.LENGTH_SHORT).show();
        }

        activity.rebuildRoomList();
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean showErrors = this.showErrors;
        RomsActivity activity = (RomsActivity)this.owner;
        ArrayList onlineRoms = activity.roomList;
        ArrayList rooms = activity.rooms;
        activity.fetchInProgress = false;
        try {
            // Both lists are emptied before the status is checked, so every outcome of onResponse
            // starts from empty lists, and an error leaves them empty for rebuildRoomList.
            rooms.clear();
            onlineRoms.clear();
            if(!response.isSuccessful()) {
                if(showErrors) {
                    Toast.makeText(activity, StringResourceIds.server_connect_failed, Toast.LENGTH_SHORT).show();
                }

                activity.rebuildRoomList();
            } else {
                // A 200 whose body is null falls through to the error branch below, like any other
                // status.
                if(response.code() == 200 && response.body() != null) {
                    activity.getString(StringResourceIds.online_rooms);
                    GameHacksRegistry.putAll((List)response.body());
                    for(RoomsInfo info : (List<RoomsInfo>)response.body()) {
                        rooms.add(new Room(info.getRom(), info.getNbUsers()));
                        // Rooms whose rom is not in romLibrary stay in rooms but are left out of
                        // roomList; three rooms with two known roms give sizes 3 and 2.
                        RomInfo romInfo = ChatApplication.romLibrary.find(info.getRom());
                        if(romInfo != null) {
                            romInfo.userCount = info.getNbUsers();
                            romInfo.online = true;
                            // Each matched entry is reset to unselected as it is marked online.
                            romInfo.selected = false;
                            onlineRoms.add(romInfo);
                        }
                    }

                    activity.ensureRomDirectories();
                    return;
                }

                // Status 204 carries no rooms, so both lists stay as cleared above.
                if(response.code() == 204) {
                    activity.getString(StringResourceIds.online_rooms);
                    activity.ensureRomDirectories();
                    return;
                }

                if(showErrors) {
                    Toast.makeText(activity, StringResourceIds.server_connect_failed, Toast.LENGTH_SHORT).show();
                }

                activity.rebuildRoomList();
            }
        }
        catch(Throwable e) {
            // Resets the refresh indicator, empty view and loading dialog, then rethrows, so an
            // exception in the handler does not leave the activity stuck loading.
            activity.swipeRefresh.setRefreshing(false);
            activity.updateEmptyView();
            activity.dismissLoadingDialog();
            throw e;
        }
        // Reached only after the error branches; the 200 and 204 paths return earlier.
        activity.swipeRefresh.setRefreshing(false);
        activity.updateEmptyView();
        activity.dismissLoadingDialog();
    }
}
