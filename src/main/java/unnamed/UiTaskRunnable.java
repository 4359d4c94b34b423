package unnamed;

import com.quaterel.app.RomsActivity;

/** Kind 2: the game list is connected: its menu shows the connected state and the rooms are fetched. */
public final class UiTaskRunnable implements Runnable {
    public final RomsActivity activity;
    public final int kind;

    public UiTaskRunnable(RomsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) return;
        activity.invalidateOptionsMenu();
        activity.fetchRoomsIfIdle();
    }
}
