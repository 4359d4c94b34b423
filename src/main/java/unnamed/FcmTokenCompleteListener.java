package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The device's FCM token arrived: it is uploaded unless this account already synced this very token
 * (or the sync is forced); once the server has it, it is recorded as synced (DispatchRunnable 8).
 */
public final class FcmTokenCompleteListener implements OnCompleteListener<String> {
    public final ChallengeController holder;
    public final String accountName;
    public final boolean forceSync;
    public final ContextWrapper context;
    public final String authToken;

    public FcmTokenCompleteListener(ChallengeController holder, String accountName, boolean forceSync, ContextWrapper context, String authToken) {
        this.holder = holder;
        this.accountName = accountName;
        this.forceSync = forceSync;
        this.context = context;
        this.authToken = authToken;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful() || task.getResult() == null) return;
        String fcmToken = task.getResult();
        SharedPreferences prefs = (SharedPreferences) holder.preferences;
        boolean synced = prefs.getBoolean("fcm_synced_enabled", false)
                && fcmToken.equals(prefs.getString("fcm_synced_token", ""))
                && accountName.equals(prefs.getString("fcm_synced_account", ""));
        if (synced && !forceSync) return;
        FcmSyncManager.uploadFcmToken(context, authToken, fcmToken, new DispatchRunnable(holder, (Object) fcmToken, (Object) accountName, 8));
    }
}
