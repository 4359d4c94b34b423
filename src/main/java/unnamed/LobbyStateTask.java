/*
 * Shows a non-cancelable waiting dialog with a countdown bar, then polls every 100 ms on the main
 * looper. The dialog closes and polling stops once time runs out, once the shared
 * ChatApplication.stateHolder is null or leaves state 5, or once the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.quaterel.app.ChatApplication;

/**
 * Kind 1: the opponent picks the game: a dialog counts the pick's time down and closes when the
 * matchmaking leaves the picking state or the time is up.
 */
public final class LobbyStateTask implements Runnable {
    public final ActivityHolder2 listener;
    public final int timeoutSeconds;
    public final int kind;

    public LobbyStateTask(ActivityHolder2 listener, int timeoutSeconds, int kind) {
        this.listener = listener;
        this.timeoutSeconds = timeoutSeconds;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity activity = listener.activity;
        // A finishing activity cannot host a dialog, so nothing is shown.
        if (activity.isFinishing()) return;
        View view = activity.getLayoutInflater().inflate(LayoutIds.dialog_waiting_pick, null);
        ProgressBar bar = view.findViewById(ViewIds.wp_countdown_bar);
        // Ten steps per second. For example, 15 seconds gives max 150, and with 4,250 ms left the
        // progress is 42.
        bar.setMax(timeoutSeconds * 10);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(StringResourceIds.waiting))
                .setView(view).setCancelable(false).show();
        Handler handler = new Handler(Looper.getMainLooper());
        // The deadline comes from the wall clock, so each tick measures the time really left
        // rather than counting posts that may run late.
        long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
        handler.post(new Runnable() {
            @Override
            public void run() {
                long left = end - System.currentTimeMillis();
                ChatConnection session = ChatApplication.stateHolder;
                // Every stop condition dismisses the dialog and skips the repost, which ends the
                // loop.
                if (left <= 0 || session == null || session.state != 5 || activity.isFinishing()) {
                    dialog.dismiss();
                    return;
                }
                bar.setProgress((int) (left / 100));
                handler.postDelayed(this, 100L);
            }
        });
    }
}
