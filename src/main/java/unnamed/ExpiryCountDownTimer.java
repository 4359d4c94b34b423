/*
 * Countdown timer that ignores ticks and returns the main activity to fullscreen once the given
 * time runs out.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quaterel.emulator.activity.Main;

public final class ExpiryCountDownTimer extends CountDownTimer {
    public ExpiryCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onFinish() {
        Main.enterFullscreen();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
