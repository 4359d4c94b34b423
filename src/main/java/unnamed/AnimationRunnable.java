/*
 * Runs one of two actions on a SwipeState, chosen by the constructor used. The one-argument
 * constructor sets kind 0, which lifts or lowers the target view's elevation. The two-argument
 * constructor sets kind 1, which advances the state.
 */
package unnamed;

import android.view.View;

public final class AnimationRunnable implements Runnable {
    public final int kind;
    public final SwipeState owner;

    public AnimationRunnable(SwipeState swipeState) {
        this.kind = 0;
        this.owner = swipeState;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SwipeState state = this.owner;
                // A liftElevation of -1 switches lifting off, and nothing happens without a target
                // view.
                if (state.liftElevation != -1.0F && state.targetView != null) {
                    if (state.targetView.getTranslationX() == 0.0F) {
                        // The tag marks a view that is already lifted, so the z animation starts
                        // once per change rather than on every run.
                        if (state.targetView.getTag() == null) {
                            state.targetView.setTag(true);
                            state.targetView.animate().z(state.liftElevation);
                        }
                    } else if (state.targetView.getTag() != null) {
                        state.targetView.setTag((Object)null);
                        state.targetView.animate().z(0.0F);
                    }
                }
                break;
            default:
                SwipeState runningState = this.owner;
                // advance is called only while running is set.
                if (runningState.running) {
                    runningState.advance();
                }
        }

    }

    /**
     * The int argument is ignored and only selects this constructor, which sets kind 1.
     */
    public AnimationRunnable(SwipeState swipeState, int unused) {
        this.kind = 1;
        this.owner = swipeState;
    }
}
