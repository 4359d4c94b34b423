/*
 * Shows an alert about the ROM set's versions. The message joins the set name, the version count
 * and the by-game text, so name "x", count 2 and "y" give "x (2): y". Play anyway has a null
 * listener and only closes the dialog, while Exit calls the activity's exitEmulator.
 */
package unnamed;

import android.app.AlertDialog;

import com.quaterel.emulator.activity.Main;

/** The core found the ROM set in more than one version: the player may play anyway or leave. */
public final class RomsetAlertTask implements Runnable {
    public final Main activity;
    public final int versionCount;
    public final String romsetName;
    public final String byGame;

    public RomsetAlertTask(Main activity, int versionCount, String romsetName, String byGame) {
        this.activity = activity;
        this.versionCount = versionCount;
        this.romsetName = romsetName;
        this.byGame = byGame;
    }

    @Override
    public final void run() {
        // Skips the dialog once the activity is finishing, so no dialog is built on a window that
        // is closing.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(StringResourceIds.romset_mismatch_title))
                .setMessage(romsetName + " (" + versionCount + "): " + byGame)
                .setPositiveButton(activity.getString(StringResourceIds.romset_play_anyway), null)
                .setNegativeButton(activity.getString(StringResourceIds.exit), (dialog, which) -> activity.exitEmulator())
                .show();
    }
}
