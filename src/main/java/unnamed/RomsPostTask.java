package unnamed;

import com.quaterel.app.RomsActivity;

/**
 * Runs once the game list is laid out: kind 0 asks for the ROM folder when none is usable, kind 1
 * puts the bars around the list at their resting place.
 */
public final class RomsPostTask implements Runnable {
    public final RomsActivity activity;
    public final int kind;

    public RomsPostTask(RomsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            SafFolderUtils.ensureFolderAccess(activity);
        } else {
            RomsActivity.showBottomBars(activity);
        }
    }
}
