package unnamed;

import android.view.View;

import com.quaterel.emulator.activity.Main;

/** Hides the in-game chat lines once their time is up and gives the HUD back. */
public final class OnEndAction implements Runnable {
    public final Main activity;
    public final View view;

    public OnEndAction(Main activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
        Main.uiVisible = true;
        Main.updateHudVisibility();
    }
}
