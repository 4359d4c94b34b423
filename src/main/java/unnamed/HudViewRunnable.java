package unnamed;

import com.quaterel.emulator.hud.HudEditView;

/**
 * Runs on the HUD editor once it is laid out. Kind 0 redraws it after edit mode filled the
 * captions; kind 1 puts every registered item at its stored place for the current rotation.
 */
public final class HudViewRunnable implements Runnable {
    public final HudEditView view;
    public final int kind;

    public HudViewRunnable(HudEditView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            for (HudViewPositioner item : view.items) {
                item.restore(view.prefs.getSharedPreferences(), view.getRotation2());
            }
        }
        view.invalidate();
    }
}
