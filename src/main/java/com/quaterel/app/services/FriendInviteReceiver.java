/*
 * Reads the sender and notification id from the broadcast, and the catch and finally blocks make
 * sure the notification is dismissed even when the decline cannot be sent or the JSON cannot be
 * built.
 */
package com.quaterel.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.quaterel.app.ChatApplication;

import io.socket.client.Socket;

import java.util.HashSet;

import org.json.JSONObject;

import unnamed.SocialManager;

/**
 * Handles "Decline" taps on friend-request notifications: tells the server when connected, drops
 * the pending invite and dismisses the notification.
 */
public class FriendInviteReceiver extends BroadcastReceiver {
    private static final String TAG = "FriendInviteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        // With no id extra this is 0, so the finally block then cancels notification 0.
        int notificationId = intent.getIntExtra("notificationId", 0);
        try {
            if (from != null && !from.isEmpty()) {
                // The application instance and its socket may both be null, and then the emit is
                // skipped, but the local invite below is still removed.
                Socket socket = ChatApplication.instance != null ? ChatApplication.instance.socket : null;
                if (socket != null && socket.connected()) {
                    socket.emit("friend-decline", new JSONObject().put("from", from));
                }
                SocialManager friends = ChatApplication.sessionCaches;
                // Saving and notifying happen only when remove reports the sender was present, so
                // declining the same sender twice writes nothing.
                if (friends != null && ((HashSet) friends.secondary).remove(from)) {
                    friends.saveFriendInvites();
                    friends.notifyListeners();
                }
            }
        } catch (Exception e) {
            // A JSON or socket failure is logged rather than thrown.
            Log.w(TAG, "decline failed: " + e.getMessage());
        } finally {
            NotificationManagerCompat.from(context).cancel(notificationId);
        }
    }
}
