package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/** Helpers shared by the game list, the lobby and the emulator screen. */
public final class DialogHelper {
    /** The text scales of the pinned move list, by the stored "scale" index (0..4). */
    public static final float[] scales = {0.8f, 1.0f, 1.2f, 1.4f, 1.6f};

    private DialogHelper() {
    }

    /** The pinned move list's settings: the notation shown over the game and its text scale. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("movelist_pin", Context.MODE_PRIVATE);
    }

    /** 1536 gives "1.5 KB", 5 * 1024 * 1024 gives "5.0 MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * The round trip, in ms, that two players' distance costs over fiber (about 100 km a ms there
     * and back), plus 5 ms; -1 when either location is unknown.
     */
    public static int estimatePing(double[] from, double[] to) {
        if (from == null || to == null || from.length < 2 || to.length < 2) return -1;
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(to[0]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to[1] - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (int) Math.round(km / 100.0) + 5;
    }

    /** The glow around an avatar for a user status (User.AVAILABLE, AFK, PLAYING, AWAY). */
    public static int statusGlowBackground(int status) {
        switch (status) {
            case 1:
                return DrawableIds.status_glow_afk;
            case 2:
            case 3:
                return DrawableIds.status_glow_away;
            default:
                return DrawableIds.status_glow_available;
        }
    }
}
