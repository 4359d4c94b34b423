/*
 * Shows a match proposal dialog that cannot be cancelled, describing an opponent, with a countdown
 * and accept and decline buttons. showProposal is the entry point: it stores the proposal, tears
 * down any earlier dialog, timer, sound and pending task through release, resets the countdown and
 * waiting state, builds the dialog, then plays a sound, vibrates and starts a ComponentHost task.
 * showDialog reads proposal, countdownMillis and waiting, so these must be set before it runs. The
 * timer and click listeners receive this object and so reach the same fields.
 */
package unnamed;

import com.quaterel.app.R;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public final class MatchProposalDialog {
    public final AppCompatActivity activity;
    public Dialog dialog;
    public MediaPlayer player;
    public MatchProposal proposal;
    public ProposalCountdownTimer countdownTimer;
    /**
     * Task started by showProposal and stopped by release.
     */
    public ComponentHost pendingTask;
    /**
     * Time left handed to the countdown timer when the dialog is built; showProposal sets it to
     * the full timeout.
     */
    public long countdownMillis;
    /**
     * When true, showDialog opens with both buttons disabled and the accept button reading
     * Waiting....
     */
    public boolean waiting;

    public MatchProposalDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Can run when nothing is active: each resource is stopped and nulled only if present, and
     * player release errors are swallowed so the timer and dialog are still handled.
     */
    public final void release() {
        if (pendingTask != null) {
            pendingTask.stop();
            pendingTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {}
            player = null;
        }
        // The dialog reference is cleared only when it was showing; one that exists but is hidden
        // keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void showDialog() {
        AppCompatActivity act = activity;
        dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(act).inflate(LayoutIds.dialog_match_proposal, null);
        dialog.setContentView(view);
        // Back presses and outside touches do not close the dialog.
        dialog.setCancelable(false);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // Full-width window with a transparent background, so the inflated layout supplies the
            // whole look.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView opponentName = view.findViewById(ViewIds.mp_opponent_name);
        TextView opponentRank = view.findViewById(ViewIds.mp_opponent_rank);
        TextView opponentPing = view.findViewById(ViewIds.mp_opponent_ping);
        ImageView opponentAvatar = view.findViewById(ViewIds.mp_opponent_avatar);

        String name = proposal.opponentName;
        opponentName.setText(name != null ? name : "Opponent");

        String rank = proposal.rank;
        opponentRank.setText("Rank " + (rank != null ? rank : "?"));

        // A ping of 0 or less shows N/A.
        if (proposal.ping > 0) {
            opponentPing.setText("~" + proposal.ping + "ms");
        } else {
            opponentPing.setText("N/A");
        }

        // Avatar values carry a provider prefix followed by the provider-specific key
        String avatar = proposal.opponentAvatar;
        if (avatar != null) {
            String avatarUrl = null;
            // Both recognised prefixes are 9 characters, so substring(9) keeps only the key; any
            // other prefix leaves the avatar view as inflated.
            if (avatar.startsWith("gravatar:")) {
                avatarUrl = "https://www.gravatar.com/avatar/" + proposal.opponentAvatar.substring(9) + "?d=retro&s=96";
            } else if (proposal.opponentAvatar.startsWith("dicebear:")) {
                avatarUrl = "https://api.dicebear.com/7.x/pixel-art/png?seed=" + proposal.opponentAvatar.substring(9);
            }
            if (avatarUrl != null) {
                Picasso.get().load(avatarUrl).placeholder(DrawableIds.ic_launcher).into(opponentAvatar);
            }
        }

        ImageView flag = view.findViewById(ViewIds.mp_opponent_flag);
        String country = proposal.countryCode;
        // Null or XX hides the flag; other codes are lowercased with Locale.ROOT so the URL does
        // not depend on the device locale.
        if (country != null && !country.equals("XX")) {
            String flagUrl = "https://flagcdn.com/w40/" + proposal.countryCode.toLowerCase(Locale.ROOT) + ".png";
            Picasso.get().load(flagUrl).into(flag);
        } else {
            flag.setVisibility(View.GONE);
        }

        TextView matchFormat = view.findViewById(ViewIds.mp_match_format);
        // A gameType above 0 is shown as the ranked target, e.g. 3 gives "First to 3"; 0 or less
        // is labelled casual.
        if (proposal.gameType > 0) {
            matchFormat.setText("Ranked - First to " + proposal.gameType);
            matchFormat.setVisibility(View.VISIBLE);
        } else {
            matchFormat.setText("Casual (No Rank)");
            matchFormat.setVisibility(View.VISIBLE);
        }

        ChipGroup chipGroup = view.findViewById(ViewIds.mp_common_games_chips);
        ArrayList<String> commonGames = proposal.commonGames;
        if (commonGames != null) {
            // Chips are display-only; a null list leaves the group empty.
            for (String game : commonGames) {
                Chip chip = new Chip(act);
                chip.setText(game);
                chip.setClickable(false);
                chip.setFocusable(false);
                chipGroup.addView(chip);
            }
        }

        ProgressBar countdownBar = view.findViewById(ViewIds.mp_countdown_bar);
        TextView countdownText = view.findViewById(ViewIds.mp_countdown_text);
        // Full duration in milliseconds, e.g. a timeout of 15 gives 15000; the timer also gets the
        // remaining time, which showProposal sets to the same amount.
        int totalMs = proposal.timeout * 1000;
        long remaining = countdownMillis;

        countdownTimer = new ProposalCountdownTimer(this, remaining, totalMs, countdownBar, countdownText);
        countdownTimer.start();

        MaterialButton btnAccept = view.findViewById(ViewIds.btn_mp_accept);
        MaterialButton btnDecline = view.findViewById(ViewIds.btn_mp_decline);

        // Listeners are attached even while waiting, so the buttons respond once they are enabled
        // again.
        if (waiting) {
            btnAccept.setEnabled(false);
            btnDecline.setEnabled(false);
            btnAccept.setText("Waiting...");
        }

        btnAccept.setOnClickListener(new ClickHandler(this, btnAccept, btnDecline, 6));
        btnDecline.setOnClickListener(new ClickRouter(this, 9));

        btnAccept.requestFocus();

        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations =
                    android.R.style.Animation_InputMethod;
        }

        dialog.show();
    }

    public final void showProposal(MatchProposal p) {
        // Stored before release, which does not touch it, and before showDialog, which reads it.
        proposal = p;
        release();
        countdownMillis = p.timeout * 1000L;
        waiting = false;
        showDialog();

        AppCompatActivity act = activity;
        try {
            // Sound and vibration are best-effort: failures are swallowed and affect neither the
            // dialog already shown nor the task started below.
            player = MediaPlayer.create(act, R.raw.challenge);
            if (player != null) {
                player.start();
            }
        } catch (Exception ignored) {}

        try {
            Vibrator vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(200);
            }
        } catch (Exception ignored) {}

        // Started last; the next call to release stops it.
        pendingTask = new ComponentHost(act, new DispatchRunnable4(this, 3));
        pendingTask.start();
    }
}
