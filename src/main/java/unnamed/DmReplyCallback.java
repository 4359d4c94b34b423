package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quaterel.app.utils.httpUtils.Api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a DM reply sent from its notification over the API: once sent the notification
 * goes; otherwise it says the reply was not sent. The receiver's pending result ends either way.
 */
public final class DmReplyCallback implements Callback<ResponseBody> {
    public String password;
    public String toUsername;
    public String message;
    public Api api;
    public String token;
    public Context context;
    public int notificationId;
    public BroadcastReceiver.PendingResult pendingResult;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            NotificationManagerCompat.from(context).cancel(notificationId);
            pendingResult.finish();
        } else {
            notSent();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        notSent();
    }

    private void notSent() {
        Notification notification = new NotificationCompat.Builder(context, "CHANNEL_DM")
                .setSmallIcon(DrawableIds.ic_ggpo_notification)
                .setContentTitle(toUsername)
                .setContentText("Reply not sent: " + message)
                .setAutoCancel(true)
                .build();
        try {
            NotificationManagerCompat.from(context).notify(notificationId, notification);
        } catch (SecurityException ignored) {
            // Without the notification permission nothing is shown.
        }
        pendingResult.finish();
    }
}
