package unnamed;

import com.quaterel.emulator.activity.Main;

/** Kind 17 closes the running emulator so its onDestroy starts the launch waiting in relaunchIntent. */
public final class MainRunnable implements Runnable {
    public final Main activity;
    public final int kind;

    public MainRunnable(Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
