/*
 * Counts down the remaining time in 100 ms ticks and copies it into the owner's countdownMillis,
 * the bar and a label in whole seconds. At zero it releases the owner.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The time left to answer a match proposal, on its bar and in seconds; at zero the proposal dialog goes. */
public final class ProposalCountdownTimer extends CountDownTimer {
    public final MatchProposalDialog owner;
    public final int totalMs;
    public final ProgressBar bar;
    public final TextView text;

    /**
     * remainingMs may be below totalMs, so a resumed countdown starts with the bar partly drained.
     */
    public ProposalCountdownTimer(MatchProposalDialog owner, long remainingMs, int totalMs, ProgressBar bar, TextView text) {
        super(remainingMs, 100L);
        this.owner = owner;
        this.totalMs = totalMs;
        this.bar = bar;
        this.text = text;
        // Math.max keeps the maximum at 1 or more when totalMs is zero or negative.
        bar.setMax(Math.max(1, totalMs));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.countdownMillis = millisUntilFinished;
        bar.setProgress((int) millisUntilFinished);
        // Adding 999 rounds up: 1200 ms shows 2, 1000 ms shows 1, and only 0 shows 0.
        text.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        owner.countdownMillis = 0;
        bar.setProgress(0);
        text.setText("0");
        owner.release();
    }
}
