/*
 * Runs the bar down from full to empty over 15 seconds in 100 ms ticks, with progress equal to the
 * milliseconds left.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

/** The game-pick dialog's countdown: the bar runs down from full over 15 seconds. */
public final class ProgressHandler extends CountDownTimer {
    public static final long DURATION_MS = 15000L;
    public final ProgressBar bar;

    public ProgressHandler(ProgressBar bar) {
        super(DURATION_MS, 100L);
        this.bar = bar;
        // Max and progress are both in milliseconds, so with 7500 ms left the bar is half full.
        bar.setMax((int) DURATION_MS);
        bar.setProgress((int) DURATION_MS);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        bar.setProgress((int) millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // The last tick may land above zero, so onFinish empties the bar.
        bar.setProgress(0);
    }
}
