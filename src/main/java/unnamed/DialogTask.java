package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quaterel.emulator.activity.Main;

/** Kind 0: asks before leaving the emulator; leaving saves the auto-state first when autoSave is set. */
public final class DialogTask implements Runnable, DialogInterface.OnClickListener {
    public final Main activity;
    public final boolean autoSave;
    public final int kind;

    public DialogTask(Main activity, boolean autoSave, int kind) {
        this.activity = activity;
        this.autoSave = autoSave;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(StringResourceIds.exit))
                .setPositiveButton(activity.getString(StringResourceIds.quit), this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // MainActions' default saves the auto-state, then finishes; kind 9 only finishes.
        new MainActions(activity, autoSave ? -1 : 9).run();
    }
}
