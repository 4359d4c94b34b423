/*
 * Reacts to the decline action on a challenge notification. The username comes from the intent's
 * matchId extra and goes either into the socket event or into a JSON body {"from": username}. The
 * HTTP path needs a stored token and returns early without one. Its reply is handled by a
 * callback, so onReceive does not wait for it.
 */
package com.quaterel.app.services;

import androidx.core.app.NotificationManagerCompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.utils.httpUtils.Api;

import io.socket.client.Socket;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ChallengeController;
import unnamed.HttpClientFactory;
import unnamed.VariantCallback;

/**
 * Handles "Decline" taps on challenge notifications. Declines over the live
 * socket when it is connected, otherwise through a one-shot HTTP request,
 * and always dismisses the notification afterwards.
 */
public class ChallengeReceiver extends BroadcastReceiver {

  private static final String TAG = "ChallengeReceiver";
  public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (!"com.quaterel.app.action.CHALLENGE_DECLINE".equals(intent.getAction())) return;

    String fromUsername = intent.getStringExtra("matchId");
    int notificationId = intent.getIntExtra("notificationId", 0);
    // This return comes before the try, so a missing username leaves the notification in place.
    if (fromUsername == null || fromUsername.isEmpty()) return;

    final Context appContext = context.getApplicationContext();

    try {
      Socket socket = ChatApplication.instance != null
          ? ChatApplication.instance.socket
          : null;
      // A socket that exists but is disconnected also takes the HTTP path.
      if (socket != null && socket.connected()) {
        socket.emit("decline-challenge", fromUsername);
        ChallengeController store = ChatApplication.sessionStore;
        // Only the socket path calls clearChallenge; the HTTP path does not call it here.
        if (store != null) store.clearChallenge(fromUsername);
      } else {
        declineChallengeRest(appContext, fromUsername);
      }
    } catch (Exception e) {
      Log.w(TAG, "decline failed: " + e.getMessage());
    } finally {
      // This runs after either path, even after an exception. The HTTP request is only enqueued by
      // then, so the notification is dismissed before the server replies.
      NotificationManagerCompat.from(appContext).cancel(notificationId);
    }
  }

  /** One-shot HTTP decline, used when no connected socket is available. */
  public static void declineChallengeRest(Context context, String fromUsername) {
    ChallengeController prefs = new ChallengeController(context, 14);
    String token = prefs.getToken();
    // Without a token nothing is sent and nothing is logged.
    if (token == null || token.isEmpty()) return;

    try {
      Api api = new Retrofit.Builder()
          .baseUrl(HttpClientFactory.serverUrl("https://mobile.service.example"))
          .client(HttpClientFactory.newBuilder().build())
          .addConverterFactory(GsonConverterFactory.create())
          .build()
          .create(Api.class);

      JSONObject body = new JSONObject().put("from", fromUsername);
      RequestBody requestBody = RequestBody.create(jsonMediaType, body.toString());
      api.declineChallenge("Bearer " + token, requestBody).enqueue(new VariantCallback(13));
    } catch (Exception e) {
      Log.w(TAG, "REST decline build error: " + e.getMessage());
    }
  }
}
