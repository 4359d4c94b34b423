/*
 * Sends this device's Firebase Cloud Messaging token to the backend. syncFcmToken passes several
 * checks in order: a one-minute debounce, a stored auth token and Play Services availability. It
 * then branches. If notifications are allowed, it asks FirebaseMessaging for the device token, and
 * a completion listener carries on from there. Otherwise it may upload an empty token to clear the
 * server copy. uploadFcmToken does the actual POST and runs the given callback through the
 * response handler.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.quaterel.app.utils.httpUtils.Api;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class FcmSyncManager {
    /**
     * Shared by all callers. Only non-forced syncs read or stamp it, so a forced sync neither
     * waits for the window nor resets it.
     */
    public static volatile long lastSyncTime = 0;

    public static void syncFcmToken(ContextWrapper context, boolean forceSync) {
        if (!forceSync) {
            long now = SystemClock.elapsedRealtime();
            // Debounce general syncs (1 minute)
            if (now - lastSyncTime < 60000) return;
            // The time is stamped before the later checks. A call that then stops early still
            // blocks other non-forced calls for the window. For example, after a stamp at 100000,
            // a call at 130000 returns because 30000 < 60000.
            lastSyncTime = now;
        }

        ChallengeController holder = new ChallengeController(context, 14);
        String token = holder.getToken();
        // With no auth token there is no way to authorize the upload, so nothing is sent.
        if (token == null || token.isEmpty()) return;
        String accountName = holder.getUserId();
        // An empty string keeps the equals check below null-free and matches the "" default read
        // from preferences.
        if (accountName == null) accountName = "";

        // Google Play Services must be present & up to date
        try {
            boolean firebaseReady = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
            if (!firebaseReady) return;
        } catch (Throwable e) {
            // Any failure while probing Play Services counts as unavailable.
            return;
        }

        // Collect FCM device token only when allowed
        boolean canPostNotifications = androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (canPostNotifications) {
            FirebaseMessaging messaging;
            try {
                messaging = FirebaseMessaging.getInstance();
            } catch (Throwable e) {
                Log.w("FcmSyncManager", "FirebaseMessaging unavailable: " + e.getMessage());
                return;
            }
            // The method returns as soon as the listener is registered. The listener gets the
            // holder, account, force flag and auth token so it can finish the upload when the
            // device token arrives.
            messaging.getToken().addOnCompleteListener(new FcmTokenCompleteListener(holder, accountName, forceSync, context, token));
            return;
        }

        // Auto-clear: upload an empty token when forced, previously enabled or the account changed
        boolean isSameAccount = accountName.equals(((SharedPreferences) holder.preferences).getString("fcm_synced_account", ""));
        // Example: notifications are off, the call is not forced, the stored flag is false and the
        // stored account matches. In that case no upload happens.
        if (forceSync || ((SharedPreferences) holder.preferences).getBoolean("fcm_synced_enabled", false) || !isSameAccount) {
            final String syncedAccount = accountName;
            uploadFcmToken(context, token, "", new DispatchRunnable2(14, holder, syncedAccount));
        }
    }

    /**
     * Builds a new client for each call. An exception thrown while building or queueing the
     * request is logged and swallowed, and onSuccess is not run. The response is handled by
     * MoveListManifest, which receives the sent token and onSuccess.
     */
    public static void uploadFcmToken(ContextWrapper context, String authToken, String fcmToken, Runnable onSuccess) {
        try {
            OkHttpClient.Builder builder = HttpClientFactory.newBuilder();
            builder.addInterceptor(new AuthInterceptor(context));
            builder.addInterceptor(new RequestHeaderInterceptor(context));
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HttpClientFactory.serverUrl("https://mobile.app.example"))
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Api api = retrofit.create(Api.class);
            JSONObject json = new JSONObject();
            json.put("fcmToken", fcmToken);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
            api.postFcmToken("Bearer ".concat(authToken), body).enqueue(new MoveListManifest(0, fcmToken, onSuccess));
        } catch (Exception e) {
            Log.w("FcmSyncManager", "FCM sync error: " + e.getMessage());
        }
    }

}
