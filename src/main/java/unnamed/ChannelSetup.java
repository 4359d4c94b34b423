package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The channel the challenge notifications are posted on ("CHANNEL_VS"). */
public final class ChannelSetup {
    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel("CHANNEL_VS");
    }
}
