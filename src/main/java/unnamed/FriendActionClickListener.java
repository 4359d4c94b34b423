/*
 * Handles a button click on a friend dialog. Kind 0 sends "friend-cancel" over the application
 * socket and drops the name from the local set in sessionCaches. Any other kind only sends
 * "friend-remove".
 */
package unnamed;

import android.content.DialogInterface;

import com.quaterel.app.ChatApplication;

import java.util.HashSet;

import org.json.JSONObject;

public final class FriendActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FriendRequest target;

    public FriendActionClickListener(FriendRequest dialog, int i) {
        this.kind = i;
        this.target = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int kind = this.kind;
        FriendRequest target = this.target;
        switch(kind) {
            case 0:
                // The username is sent in the "to" field. JSON and emit errors are swallowed, so
                // the local set below is updated even when sending failed.
                String userId = target.username;
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("to", userId);
                    ChatApplication.instance.socket.emit("friend-cancel", obj);
                } catch (Exception e) {
                }
                SocialManager mgr = ChatApplication.sessionCaches;
                // Listeners are notified only when the name was really in the set, so a repeated
                // cancel causes no refresh.
                if (mgr != null && ((HashSet)mgr.tertiary).remove(userId)) {
                    mgr.notifyListeners();
                }
                return;
            default:
                try {
                    JSONObject obj = new JSONObject();
                    // This branch changes no local state. Any local update depends on what the
                    // server sends back over the socket.
                    obj.put("username", target.username);
                    ChatApplication.instance.socket.emit("friend-remove", obj);
                } catch (Exception e) {
                }
                return;
        }
    }
}
