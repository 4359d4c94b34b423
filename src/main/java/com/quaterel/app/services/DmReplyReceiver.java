/*
 * Turns an inline reply typed into a direct-message notification into an outgoing message.
 * onReceive takes the trimmed text from RemoteInput and the username, notification id and channel
 * id from the intent. It reads a token and password from ChallengeController and stops silently if
 * any of these is missing. It then reposts the notification showing the reply and tries the shared
 * socket. Failing that, it hands the send to a DmReplyCallback holding the credentials, the API
 * client and the broadcast's PendingResult.
 */
package com.quaterel.app.services;

import androidx.core.app.NotificationManagerCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.utils.httpUtils.Api;

import io.socket.client.Socket;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ChallengeController;
import unnamed.DmReplyCallback;
import unnamed.DrawableIds;
import unnamed.HttpClientFactory;
import unnamed.NotificationPerson;

/**
 * Handles inline replies from DM notifications. The reply is shown in the
 * notification right away and sent out through:
 *
 *   1. Socket: emit "dm-send" and "dm-read" if a connected socket exists,
 *      then dismiss the notification.
 *   2. REST: otherwise send the reply through the API asynchronously.
 */
public class DmReplyReceiver extends BroadcastReceiver {

  public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (!"com.quaterel.app.action.DM_REPLY".equals(intent.getAction())) return;

    Bundle results = RemoteInput.getResultsFromIntent(intent);
    CharSequence replyText = results != null
        ? results.getCharSequence("key_reply_text")
        : null;
    String text = replyText != null ? replyText.toString().trim() : "";
    // Whitespace-only replies are dropped here, before the notification changes.
    if (text.isEmpty()) return;

    String fromUsername = intent.getStringExtra("fromUsername");
    int notificationId = intent.getIntExtra("notificationId", 0);
    String channelId = intent.getStringExtra("channelId");
    if (fromUsername == null || fromUsername.isEmpty()) return;

    ChallengeController prefs = new ChallengeController(context, 14);
    String token = prefs.getToken();
    String password = prefs.getPassword();
    // Both credentials are required even though the socket path uses neither; the password only
    // reaches the HTTP callback.
    if (token == null || token.isEmpty() || password == null || password.isEmpty()) return;

    // Show the reply in the notification right away.
    String sender = channelId == null
        ? "CHANNEL_DM"
        : channelId;
    NotificationPerson youPerson = new NotificationPerson();
    youPerson.name = "You";
    Person you = new Person.Builder().setName(youPerson.name).build();
    NotificationCompat.MessagingStyle myStyle = new NotificationCompat.MessagingStyle(you);
    myStyle.setConversationTitle(fromUsername);
    // The reply is the only message in the style, so earlier lines from the original notification
    // are not carried over.
    myStyle.addMessage(text, System.currentTimeMillis(), you);

    // Uses the intent's channel id, or "CHANNEL_DM" when it is absent. Posting under the same
    // notification id replaces the notification the user replied to.
    NotificationCompat.Builder optimistic = new NotificationCompat.Builder(context, sender);
    optimistic.setSmallIcon(DrawableIds.ic_ggpo_notification);
    optimistic.setStyle(myStyle);
    optimistic.setOnlyAlertOnce(true);
    optimistic.setAutoCancel(true);
    Notification optimisticNotif = optimistic.build();
    try {
      // A SecurityException from notify is swallowed so the send still goes ahead.
      NotificationManagerCompat.from(context).notify(notificationId, optimisticNotif);
    } catch (SecurityException ignored) {
    }

    Context appContext = context.getApplicationContext();

    // Try the live socket first.
    try {
      Socket socket = ChatApplication.instance != null
          ? ChatApplication.instance.socket
          : null;
      if (socket != null && socket.connected()) {
        // If either emit throws, the catch logs it and control falls through to the HTTP path
        // below.
        socket.emit("dm-send", new JSONObject().put("to", fromUsername).put("msg", text));
        socket.emit("dm-read", new JSONObject().put("friendUsername", fromUsername));
        // The socket path cancels the notification at once, removing the update that was just
        // posted.
        NotificationManagerCompat.from(appContext).cancel(notificationId);
        return;
      }
    } catch (Exception e) {
      Log.w("DmReplyReceiver", "socket reply failed, falling back to HTTP: " + e.getMessage());
    }

    // Fall back to the REST API.
    final PendingResult pending = goAsync();
    // goAsync keeps the broadcast alive past onReceive, so each path from here must call
    // pending.finish, either in the callback or in the catch below.
    Api api = new Retrofit.Builder()
        .baseUrl(HttpClientFactory.serverUrl("https://mobile.service.example"))
        .client(HttpClientFactory.newBuilder().build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api.class);
    Context appContext1 = context.getApplicationContext();
    try {
      JSONObject body = new JSONObject().put("to", fromUsername).put("msg", text);
      RequestBody requestBody = RequestBody.create(jsonMediaType, body.toString());
      Call call = api.sendDm("Bearer " + token, requestBody);

      DmReplyCallback callback = new DmReplyCallback();
      callback.password = password;
      callback.toUsername = fromUsername;
      callback.message = text;
      callback.api = api;
      callback.token = token;
      callback.context = appContext1;
      callback.notificationId = notificationId;
      // On this path the callback holds the PendingResult, so finishing the broadcast after the
      // request is its job.
      callback.pendingResult = pending;

      call.enqueue(callback);
    } catch (Exception e) {
      Log.w("DmReplyReceiver", "reply build error: " + e.getMessage());
      // A failure while building the request would otherwise leave the async broadcast unfinished.
      pending.finish();
    }
  }
}
