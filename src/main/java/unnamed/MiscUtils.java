package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MiscUtils {
    private MiscUtils() {
    }

    /**
     * A stable id of this device for the server ("aid" header): SHA-256, in hex, of the Android id
     * and the device's make and model.
     */
    @SuppressLint("HardwareIds")
    public static String generateFingerprint(Context context) throws NoSuchAlgorithmException {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
