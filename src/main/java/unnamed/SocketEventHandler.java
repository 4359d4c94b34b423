/*
 * Socket.IO listener whose mode picks its job for the application object. Mode 0 takes a new
 * transport and hooks a second handler onto its requestHeaders event; that handler's default
 * branch (any mode other than 0 to 3) checks the stored JWT, caches its claims in static fields
 * and preferences, then fills the handshake header map. Mode 1 clears cached user and activity
 * data, sends the saved room and runs queued tasks. Mode 2 sets the backgrounded flag, and mode 3
 * saves and broadcasts a favourites list.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.auth0.android.jwt.JWT;
import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.utils.UserManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;

public final class SocketEventHandler implements Emitter.Listener {
   public final int mode;
   public final ChatApplication app;

   public SocketEventHandler(ChatApplication app, int mode) {
      this.mode = mode;
      this.app = app;
   }

   @Override
   public final void call(Object[] args) {
      int mode = this.mode;
      var ap = this.app;
      switch(mode) {
      case 0:
         ChatSessionState sessionState = ChatApplication.romLibrary;

         // mode 4 fills in the handshake headers
         ((Transport)args[0]).on("requestHeaders", new SocketEventHandler(ap, 4));
         break;
      case 1:
         // The connection attempt is over, so the in-progress flag is cleared before any other
         // work.
         ap.connectInProgress = false;
         UserManager userManager = ChatApplication.userManager;
         if (userManager != null) {
            userManager.clear();
         }

         ActivityHost dataStore = ChatApplication.dataStore;
         if (dataStore != null) {
            dataStore.clear();
         }

         String room = ap.authStore.getRoom();
         // Tells the server which room to join, using the room held in the auth store.
         ap.socket.emit("roomSwitch", new Object[]{room});
         ap.backgrounded = false;

         ConcurrentLinkedQueue pendingTasks = ap.pendingTasks;
         if (!pendingTasks.isEmpty()) {
            // Drains in FIFO order until poll returns null, so tasks added meanwhile also run;
            // exceptions are swallowed so one failure cannot stop the rest.
            while(true) {
               Runnable task = (Runnable)pendingTasks.poll();
               if (task == null) {
                  break;
               }

               try {
                  task.run();
               } catch (Exception e) {
               }
            }
         }

         if (ap.retryCount > 0) {
            ap.sendPresence(true);
         }
         break;
      case 2:
         ap.connectInProgress = false;
         // Mode 2 only clears the in-progress flag and marks the app backgrounded; the check
         // avoids rewriting a flag already true.
         if (!ap.backgrounded) {
            ap.backgrounded = true;
         }
         break;
      case 3:
         ChatSessionState favsState = ChatApplication.romLibrary;
         // Without arguments, or when the first one is not a JSONArray, favourites are left
         // unchanged.
         if (args.length > 0) {
            if (args[0] instanceof JSONArray) {
               JSONArray favsArray = (JSONArray)args[0];
               ArrayList favIds = new ArrayList();

               // A failed element read skips both saving and posting; every exception here is only
               // logged.
               try {
                  for(int i = 0; i < favsArray.length(); ++i) {
                     favIds.add(favsArray.getString(i));
                  }

                  ap.emulatorpreferences.setGameIds(favIds);
                  EventBus.getInstance().post("internal-refreshFavs", favIds);
               } catch (Exception e) {
                  String message = e.getMessage();
                  StringBuilder builder = new StringBuilder("Error processing init-favs: ");
                  builder.append(message);
                  Log.e("NETPLAY - ChatApplication", builder.toString());
               }
            }
         }
         break;
      default:
         String token = ap.authStore.getToken();
         // An empty or invalid token is cleared, the socket dropped and RomsActivity started over
         // a cleared task; no headers are added.
         if (token.isEmpty() || !ChatApplication.isValidToken(token)) {
            ap.authStore.clearToken();
            ap.socket.disconnect();
            Intent intent = new Intent(ap, RomsActivity.class);
            // A new task is needed to start an activity from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ap.startActivity(intent);
            break;
         }

         // The prefix, id and username claims go into static fields that the rest of this branch
         // reads back.
         JWT jwt = new JWT(token);
         ChatApplication.sessionKey = jwt.getClaim("prefix").asString();
         ChatApplication.userId = jwt.getClaim("id").asString();
         ChatApplication.username = jwt.getClaim("username").asString();
         String gravatar = jwt.getClaim("gravatar").asString();
         ChallengeController store = ap.authStore;
         String storedUserId = ChatApplication.userId;
         String storedPrefix = ChatApplication.sessionKey;
         // commit writes synchronously, so id, prefix and gravatar are persisted before the
         // headers are built.
         SharedPreferences.Editor editor = (SharedPreferences.Editor)store.editor;
         editor.putString("user_id", storedUserId);
         editor.putString("prefix", storedPrefix);
         editor.putString("gravatar", gravatar);
         editor.commit();

         String analyticsId = ChatApplication.userId;
         // Any analytics failure is swallowed so it cannot stop the header setup.
         try {
            if (AbstractMapBase.analytics != null) {
               FirebaseAnalytics analytics = AbstractMapBase.analytics;
               // analytics user ids are capped at 36 characters
               if (analyticsId != null && analyticsId.length() > 36) {
                  // For example, a 40-character id is sent as its first 36 characters; shorter ids
                  // pass unchanged.
                  analyticsId = analyticsId.substring(0, 36);
               }

               analytics.setUserId(analyticsId);
            }
         } catch (Throwable e) {
         }

         String uid = ap.emulatorpreferences.GetUserUid();
         // The uid is taken from the JWT id only when none is stored, then reused on later
         // handshakes.
         if (uid == null) {
            uid = ChatApplication.userId;
            ap.emulatorpreferences.SetUserUid(uid);
         }

         String networkType = ChatApplication.defaultValue = ap.getNetworkType();
         // args[0] is the transport's mutable header map; each value is wrapped in a one-element
         // list.
         Map headers = (Map)args[0];
         headers.put("query", Collections.singletonList(token));
         headers.put("room", Collections.singletonList(ap.authStore.getRoom()));
         // Boolean settings go out as the strings true or false, defaulting to false when unset.
         headers.put("afk", Collections.singletonList(String.valueOf(((SharedPreferences)ap.authStore.preferences).getBoolean("afk", false))));
         headers.put("controller", Collections.singletonList(String.valueOf(ap.emulatorpreferences.useHwInput())));
         headers.put("friendsonly", Collections.singletonList(String.valueOf(((SharedPreferences)ap.authStore.preferences).getBoolean("friends_only", false))));
         headers.put("networktype", Collections.singletonList(networkType));

         // first non-loopback IPv4 address, or "" if none
         String localIp;
         // The label exits both loops with localIp set; exhausting the addresses or a
         // SocketException falls through to the empty default.
         findAddress: {
            try {
               Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

               while(interfaces.hasMoreElements()) {
                  Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();

                  while(addresses.hasMoreElements()) {
                     InetAddress address = addresses.nextElement();
                     if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        localIp = address.getHostAddress();
                        break findAddress;
                     }
                  }
               }
            } catch (SocketException e) {
               Log.e("NETPLAY - ChatApplication", "Error getting local IP address: ", e);
            }

            localIp = "";
         }

         headers.put("localip", Collections.singletonList(localIp));
         headers.put("uid", Collections.singletonList(uid));

         try {
            // Version name and code come from this package's own info; if lookup fails, unknown
            // and 0 are sent instead.
            PackageInfo packageInfo = ap.getPackageManager().getPackageInfo(ap.getPackageName(), 0);
            headers.put("version", Collections.singletonList(packageInfo.versionName));
            headers.put("buildcode", Collections.singletonList(String.valueOf(packageInfo.versionCode)));
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            headers.put("version", Collections.singletonList("unknown"));
            headers.put("buildcode", Collections.singletonList("0"));
         }

         headers.put("device", Collections.singletonList(Build.MANUFACTURER + " " + Build.MODEL));
         // Stays the text null unless a fingerprint exists; geo is always that same literal.
         String deviceId = "null";
         headers.put("geo", Collections.singletonList("null"));
         List savedFavs = ap.emulatorpreferences.getGameIds();
         // Favourites are sent as a Gson JSON array string only when at least one is saved.
         if (!savedFavs.isEmpty()) {
            headers.put("favs", Collections.singletonList((new Gson()).toJson(savedFavs)));
         }

         String fingerprint = ap.deviceFingerprint;
         // The whole fingerprint is sent as aid; without one, aid is the text null and a warning
         // is logged.
         if (fingerprint != null) {
            fingerprint.substring(0, Math.min(16, fingerprint.length()));
            deviceId = fingerprint;
         } else {
            Log.w("NETPLAY - ChatApplication", "Device fingerprint header set to null due to generation failure.");
         }

         headers.put("aid", Collections.singletonList(deviceId));
         headers.put("virtualsessionduration", Collections.singletonList(String.valueOf(((SharedPreferences)ap.authStore.preferences).getInt("virtualSessionDuration", 3600))));
         headers.put("presencetracking", Collections.singletonList("true"));
         String fcmToken = ((SharedPreferences)ap.authStore.preferences).getString("fcm_token", "");
         // The FCM token header is added only for a non-empty stored token.
         if (fcmToken != null && !fcmToken.isEmpty()) {
            headers.put("fcmtoken", Collections.singletonList(fcmToken));
         }
      }

   }
}
