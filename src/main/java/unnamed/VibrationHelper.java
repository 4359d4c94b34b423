/*
 * Plays short haptic pulses through the system vibrator, rate-limited per call and scaled by the
 * strength percentage. On API 26 and above it builds a one-shot effect that uses the amplitude
 * field when the hardware supports amplitude control. It falls back to a plain duration vibration
 * if that effect throws, and on older devices.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class VibrationHelper {
    public static final int[] AMPLITUDES = {40, 60, 80, 100, 120, 140};

    public int amplitude;
    public long lastVibrateTime;
    public int strength;
    public Object vibrator;

    /** The device's vibrator; amplitude and strength are the pad's settings. */
    public VibrationHelper(final Context context) {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Triggers a short vibration; repeats within 45 ms (90 ms for kind 3) are skipped.
     */
    public void vibrate(final int kind) {
        // This also returns for instances made with the no-argument constructor, which leaves
        // vibrator null.
        if (vibrator == null || !((Vibrator) vibrator).hasVibrator()) {
            return;
        }
        final long effectiveCooldownMs = (kind == 3) ? 90L : 45L;
        final long now = SystemClock.uptimeMillis();
        if (now - lastVibrateTime < effectiveCooldownMs) return;
        // The time is stored before vibrating, so a call that later fails still starts the
        // cooldown.
        lastVibrateTime = now;
        Vibrator vib = (Vibrator) vibrator;
        try {
            vib.cancel();
        } catch (Exception e) {
        }
        // base is the pulse length in milliseconds before scaling.
        int base = (Strings.ordinal(kind) == 1) ? 60 : 40;
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                boolean canAmp = vib.hasAmplitudeControl();
                // -1 matches VibrationEffect.DEFAULT_AMPLITUDE.
                int amp = canAmp ? amplitude : -1;
                float scale = strength / 100.0f;
                // With amplitude control the length never drops below base; for example, strength
                // 50 on base 40 gives scale 1.0 and 40 ms.
                if (canAmp) scale = Math.max(1.0f, scale);
                int d = Math.max(1, Math.round(base * scale));
                VibrationEffect effect = NotificationChannels.createOneShotVibration(amp, d);
                vib.vibrate(effect);
                return;
            } catch (Exception e2) {
            }
        }
        // Here strength scales the length directly: strength 50 on base 40 gives 20 ms, and
        // strength 0 still gives 1 ms.
        vib.vibrate(Math.max(1, Math.round((strength / 100.0f) * base)));
    }

    public VibrationHelper() {}
}
