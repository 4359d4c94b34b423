/*
 * Finishes a view animation for an action bar controller, and the mode given to the constructor
 * picks one of two cleanups. Mode 0 ends a hide: it resets overlay translations, hides the
 * container, releases the animator listener and asks for insets to be applied again. Any other
 * mode only clears the current animator and relayouts the container.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ActionBarHideListener extends ViewAnimUtil {
    public final ActionBarController owner;
    public final int mode;

    /**
     * The controller is not copied, so this callback writes straight into the controller's fields.
     */
    public ActionBarHideListener(ActionBarController controller, int i) {
        super(0);
        this.mode = i;
        this.owner = controller;
    }

    @Override
    public final void onHideAnimationEnd() {
        switch (this.mode) {
            case 0:
                ActionBarController bar = this.owner;
                // Translations are reset only when the bar overlays content and an overlay view
                // exists, so both views end at zero offset.
                if (bar.overlayMode && bar.overlayView != null) {
                    bar.overlayView.setTranslationY(0.0f);
                    bar.actionBarContainer.setTranslationY(0.0f);
                }
                bar.actionBarContainer.setVisibility(8);
                bar.actionBarContainer.setTransitioning(false);
                bar.currentAnimator = null;
                DialogHolder holder = bar.animatorHolder;
                if (holder != null) {
                    // The listener is handed back to the holder before both references are
                    // cleared; with no holder, nothing is released.
                    holder.release(bar.animatorListener);
                    bar.animatorListener = null;
                    bar.animatorHolder = null;
                }
                if (bar.overlayLayout != null) {
                    WeakHashMap views = ViewRegistry.views;
                    InsetsHelper.requestApplyInsets(bar.overlayLayout);
                    return;
                }
                return;
            default:
                ActionBarController controller = this.owner;
                controller.currentAnimator = null;
                controller.actionBarContainer.requestLayout();
        }
    }
}
