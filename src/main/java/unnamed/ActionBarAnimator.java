/*
 * Runnable that calls h() on the layout, then animates the layout's d view vertically and stores
 * the resulting animator in C, with D as its listener. Mode 0 slides the view back to translationY
 * 0; any other mode lifts it.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimator implements Runnable {
    public final int mode;
    public final ActionBarOverlayLayout layout;

    public ActionBarAnimator(ActionBarOverlayLayout actionBarOverlayLayout, int i) {
        this.mode = i;
        this.layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
        switch (i) {
            case 0:
                actionBarOverlayLayout.h();
                actionBarOverlayLayout.C = actionBarOverlayLayout.d.animate().translationY(0.0F).setListener(actionBarOverlayLayout.D);
                return;
            default:
                actionBarOverlayLayout.h();
                // The offset is the view's own height, so a height of 120 gives translationY -120
                // and moves the view one full height up from its resting place.
                actionBarOverlayLayout.C = actionBarOverlayLayout.d.animate().translationY(-actionBarOverlayLayout.d.getHeight()).setListener(actionBarOverlayLayout.D);
                return;
        }
    }
}
