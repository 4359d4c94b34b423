/*
 * Handles a choice in a friend dialog. The action code picks which event is sent over the app
 * socket with the target username: friend-invite for 0, friend-cancel for 1, and friend-remove for
 * any other value. It then adds or removes that username in the session cache's tertiary set and
 * dismisses the bottom sheet. The clicked button index is not consulted.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quaterel.app.ChatApplication;

import java.util.HashSet;

import org.json.JSONObject;

public final class FriendActionListener implements DialogInterface.OnClickListener {

  public final BottomSheetDialog dialog;
  public final int action;
  public final String username;

  public FriendActionListener(String username, BottomSheetDialog dialog, int action) {
    this.action = action;
    this.username = username;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int action = this.action;
    BottomSheetDialog dialog2 = this.dialog;
    String username = this.username;
    switch (action) {
      case 0:
        // Failures while building the JSON or emitting are swallowed, so the cache is still
        // updated and the dialog still closes.
        try {
          JSONObject obj = new JSONObject();
          obj.put("to", username);
          ChatApplication.instance.socket.emit("friend-invite", obj);
          AbstractMapBase.logEvent("friend_invite_sent", new Bundle());
        } catch (Exception ignored) {
        }
        // The cache may be null. When it is present, adding the name and notifying listeners lets
        // observers refresh.
        SocialManager cm = ChatApplication.sessionCaches;
        if (cm != null) {
          ((HashSet) cm.tertiary).add(username);
          cm.notifyListeners();
        }
        dialog2.dismiss();
        break;
      case 1:
        try {
          JSONObject obj = new JSONObject();
          obj.put("to", username);
          ChatApplication.instance.socket.emit("friend-cancel", obj);
        } catch (Exception ignored) {
        }
        SocialManager cm2 = ChatApplication.sessionCaches;
        // Listeners are notified only when the name was actually present in the set.
        if (cm2 != null && ((HashSet) cm2.tertiary).remove(username)) {
          cm2.notifyListeners();
        }
        dialog2.dismiss();
        break;
      default:
        try {
          JSONObject obj = new JSONObject();
          obj.put("username", username);
          ChatApplication.instance.socket.emit("friend-remove", obj);
        } catch (Exception ignored) {
        }
        dialog2.dismiss();
        break;
    }
  }
}
