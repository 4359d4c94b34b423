/*
 * Static helpers around Android notification channels. They create channels with fixed ids, names
 * and importance, look channels up by the same ids, set descriptions and flags, and delete older
 * challenge channel ids. The class also holds a few unrelated platform helpers for vibration, UTC
 * time and StrictMode. The ids are plain strings repeated in each creator and lookup, so a lookup
 * only finds a channel whose creator used the identical id.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.StrictMode;
import android.os.VibrationEffect;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public abstract class NotificationChannels {

    /**
     * All channels built here use IMPORTANCE_HIGH except the friend channel, which uses
     * IMPORTANCE_DEFAULT.
     */
    public static NotificationChannel createPushChannel() {
        return new NotificationChannel(
                "CHANNEL_FCM",
                "Push Notifications",
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    public static NotificationChannel createAvailabilityChannel(String channelName) {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                channelName,
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    /**
     * The id must match getChallengeChannel, and it differs from the ids removed by deleteChannel
     * and deleteLegacyChallengeChannel.
     */
    public static NotificationChannel createChallengeChannel() {
        return new NotificationChannel(
                "CHANNEL_CHALLENGE_v3",
                "Challenges",
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    public static NotificationChannel createFriendChannel() {
        return new NotificationChannel(
                "CHANNEL_FRIEND",
                "Friends",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static NotificationChannel createDirectMessageChannel() {
        return new NotificationChannel(
                "CHANNEL_DM",
                "Direct Messages",
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    /**
     * The argument order is swapped relative to VibrationEffect.createOneShot, which takes the
     * duration first. The amplitude must be 1 to 255 or VibrationEffect.DEFAULT_AMPLITUDE, or the
     * call throws IllegalArgumentException.
     */
    public static VibrationEffect createOneShotVibration(int amplitude, long duration) {
        return VibrationEffect.createOneShot(duration, amplitude);
    }

    /**
     * Keeps the same instant and expresses it at offset +00:00.
     */
    public static OffsetDateTime toUtcDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    /**
     * getNotificationChannel returns null when no channel with this id has been created.
     */
    public static NotificationChannel getDirectMessageChannel(NotificationManager nm) {
        return nm.getNotificationChannel("CHANNEL_DM");
    }

    public static NotificationChannel getChallengeChannel(NotificationManager nm) {
        return nm.getNotificationChannel("CHANNEL_CHALLENGE_v3");
    }

    public static NotificationChannel getFriendChannel(NotificationManager nm) {
        return nm.getNotificationChannel("CHANNEL_FRIEND");
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager nm) {
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void setMatchChallengeDescription(NotificationChannel ch) {
        ch.setDescription("Match challenges from other players");
    }

    public static void setFriendRequestDescription(NotificationChannel ch) {
        ch.setDescription("Friend requests and acceptances");
    }

    /**
     * Removes the unversioned challenge id; the current channel uses a different id and is not
     * affected.
     */
    public static void deleteChannel(NotificationManager nm) {
        nm.deleteNotificationChannel("CHANNEL_CHALLENGE");
    }

    public static void setMessagesDescription(NotificationChannel ch) {
        ch.setDescription("New messages from friends");
    }


    /**
     * Vibration and light settings only take effect if set before the channel is registered with
     * the NotificationManager, because the system keeps its own settings once a channel exists.
     */
    public static void enableVibration(NotificationChannel ch) {
        ch.enableVibration(true);
    }

    public static void deleteLegacyChallengeChannel(NotificationManager nm) {
        nm.deleteNotificationChannel("CHANNEL_CHALLENGE_v2");
    }

    public static void enableLights(NotificationChannel ch) {
        ch.enableLights(true);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        // Adds detection of unbuffered I/O to the policy being built; the policy applies only once
        // the builder is built and installed.
        builder.detectUnbufferedIo();
    }

}
