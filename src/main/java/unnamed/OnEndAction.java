package unnamed;

import android.view.View;

import com.quaterel.emulator.activity.Main;

/** Hides the in-game chat lines once their time is up and gives the HUD back; without an activity, a score that grew shrinks back. */
public final class OnEndAction implements Runnable {
    public final Main activity;
    public final View view;

    public OnEndAction(Main activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public OnEndAction(View view) {
        this(null, view);
    }

    @Override
    public final void run() {
        if (activity == null) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(90L).start();
            return;
        }
        view.setVisibility(View.GONE);
        Main.uiVisible = true;
        Main.updateHudVisibility();
    }
}
