/*
 * Lobby-screen actions that act on a LobbyActivity held in target. Two of them store a boolean
 * flag in the room controller's preferences editor and announce it over the application socket.
 * Others send a chat reaction, show blocked users in a bottom sheet, or clear the session and open
 * RomsActivity. Every method casts target to LobbyActivity, so callers need the two-argument
 * constructor given a LobbyActivity.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.utils.UserManager;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppCallbackHub {
    public Object target;
    public final int kind;

    /**
     * commit writes the flag synchronously, so it is saved before the server is told and before
     * the activity is recreated to show it.
     */
    public void setFriendsOnly(boolean z) {
        LobbyActivity lobbyActivity = (LobbyActivity) this.target;
        SharedPreferences.Editor edit = (SharedPreferences.Editor) lobbyActivity.roomController.editor;
        edit.putBoolean("friends_only", z);
        edit.commit();
        ChatApplication chatApplication = ChatApplication.instance;
        chatApplication.socket.emit("friends-only", Boolean.valueOf(z));
        if (lobbyActivity.roomController != null) {
            lobbyActivity.recreate();
        }
    }

    /**
     * With no blocked users, only the empty-state text is shown. Otherwise only the list is shown,
     * backed by a MixedListAdapter whose DispatchTask (mode 3) gets the user manager, the text
     * view and the list view.
     */
    public void showBlockedUsers() {
        final LobbyActivity lobbyActivity = (LobbyActivity) this.target;
        final Activity activity = (Activity) lobbyActivity;
        final boolean highlighted = LobbyActivity.chatHighlighted;
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
        final View inflate = lobbyActivity.getLayoutInflater().inflate(LayoutIds.bottom_sheet_blocked_users, (ViewGroup) null);
        sheetDialog.setContentView(inflate);
        final TextView noBlockedUsersText = (TextView) inflate.findViewById(ViewIds.no_blocked_users_text);
        final RecyclerView blockedUsersRecyclerView = (RecyclerView) inflate.findViewById(ViewIds.blocked_users_recycler_view);
        ChatApplication.instance.getClass();
        final UserManager userManager = ChatApplication.userManager;
        final List<Map<String, String>> blockedUsersInfo = userManager.getBlockedUsersInfo();
        if (blockedUsersInfo.isEmpty()) {
            noBlockedUsersText.setVisibility(View.VISIBLE);
            blockedUsersRecyclerView.setVisibility(View.GONE);
        }
        else {
            noBlockedUsersText.setVisibility(View.GONE);
            blockedUsersRecyclerView.setVisibility(View.VISIBLE);
            blockedUsersRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // The same text and list views are handed to the task, along with the user manager
            // that supplied the list.
            blockedUsersRecyclerView.setAdapter((RecyclerView.Adapter) new MixedListAdapter((Context) activity, blockedUsersInfo, new DispatchTask(userManager, noBlockedUsersText, blockedUsersRecyclerView, 3)));
        }
        sheetDialog.show();
    }

    /**
     * Follows the same save-then-emit order as setFriendsOnly, using the "afk" key and the "AFK"
     * event, but does not recreate the activity.
     */
    public void setAfk(boolean z) {
        final SharedPreferences.Editor edit = (SharedPreferences.Editor) ((LobbyActivity) this.target).roomController.editor;
        edit.putBoolean("afk", z);
        edit.commit();
        ChatApplication.instance.socket.emit("AFK", Boolean.valueOf(z));
    }

    /**
     * Returns at once when the socket is not connected, so the reaction is dropped rather than
     * queued. The payload is an object with msgId and emoji, and a JSONException is only printed.
     */
    public void sendReaction(String string, String str) {
        if (!ChatApplication.instance.socket.connected()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgId", string);
            jsonObject.put("emoji", str);
            ChatApplication.instance.socket.emit("chat-reaction", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored session and the auth store before disconnecting the socket, then starts
     * RomsActivity from the lobby. The lobby itself is not finished here.
     */
    public void disconnectAndGoToRoms() {
        final ChatApplication instance = ChatApplication.instance;
        instance.getClass();
        ChatApplication.clearSession();
        instance.authStore.reset();
        ChatApplication.instance.socket.disconnect();
        ((LobbyActivity) this.target).startActivity(new Intent((Context)(LobbyActivity)this.target, (Class)RomsActivity.class));
    }

    /**
     * Leaves target null, so any method here would throw NullPointerException when it reaches into
     * the missing LobbyActivity.
     */
    public AppCallbackHub(final int kind) {
        this.kind = kind;
    }

    public AppCallbackHub(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
