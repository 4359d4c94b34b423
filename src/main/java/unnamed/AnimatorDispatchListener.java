/*
 * Relays an Animator's start or end to the listeners registered on an AnimatedDrawable, and the
 * phase field chooses which event is relayed. For the end, the drawable's static finish hook runs
 * first, then each AnimationCallbackListener in the drawable's callbacks list gets onAnimationEnd.
 * For the start, each listener gets onAnimationStart. Every path also calls the adapter's own
 * handler.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimatorDispatchListener extends AnimatorListenerAdapter {
    /**
     * 0 relays starts and 1 relays ends; with any other value both events only reach the
     * superclass.
     */
    public final int phase;
    public final AnimatedDrawable target;

    public AnimatorDispatchListener(AnimatedDrawable animatedDrawable, int i) {
        this.phase = i;
        this.target = animatedDrawable;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.phase) {
            case 1:
                super.onAnimationEnd(animator);
                AnimatedDrawable drawable = this.target;
                // The finish hook runs whether or not listeners are notified afterwards, and it
                // always runs before them.
                AnimatedDrawable.onAnimationFinished(drawable);
                ArrayList arrayList = drawable.callbacks;
                if (arrayList != null && !drawable.callbacksSuppressed) {
                    // Size is read once, so listeners added during the loop are not called in this
                    // pass.
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((AnimationCallbackListener) arrayList.get(i)).onAnimationEnd(drawable);
                    }
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.phase) {
            case 0:
                super.onAnimationStart(animator);
                AnimatedDrawable drawable = this.target;
                ArrayList arrayList = drawable.callbacks;
                // A null list or the suppressed flag skips notification entirely.
                if (arrayList != null && !drawable.callbacksSuppressed) {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((AnimationCallbackListener) arrayList.get(i)).onAnimationStart(drawable);
                    }
                    return;
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
