/*
 * Static one-call wrappers around framework APIs. They create and look up the announcement and FCM
 * fallback notification channels, set or clear BitmapFactory.Options color fields, set
 * Configuration.colorMode, fetch the sRGB color space and clip a canvas outside a rectangle. Each
 * of these APIs was added in API level 26, so callers must check the SDK version before using
 * them.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;

public abstract class PlatformApiHelper2 {
    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created yet.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) { options.outColorSpace = null; }

    public static void clearOutConfig(BitmapFactory.Options options) { options.outConfig = null; }

    /**
     * Only builds the channel object; it takes effect once passed to
     * NotificationManager.createNotificationChannel.
     */
    public static NotificationChannel createAnnouncementChannel() { return new NotificationChannel("announcement", "Announcements", NotificationManager.IMPORTANCE_DEFAULT); }

    public static NotificationChannel getAnnouncementChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("announcement");
    }

    /**
     * Uses the same id that getFallbackChannel looks up, at default importance.
     */
    public static NotificationChannel createFallbackChannel(String defaultChannelName) { return new NotificationChannel("fcm_fallback_notification_channel", defaultChannelName, NotificationManager.IMPORTANCE_DEFAULT); }

    public static ColorSpace getSrgbColorSpace() { return ColorSpace.get(ColorSpace.Named.SRGB); }

    public static void setAnnouncementDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("App announcements and updates");
    }

    public static void setColorMode(Configuration configuration, int newColorMode) { configuration.colorMode = newColorMode; }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) { options.inPreferredColorSpace = null; }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) { options.inPreferredColorSpace = colorSpace; }

    public static void clipOutRect(Canvas canvas, RectF rectF) { canvas.clipOutRect(rectF); }
}
