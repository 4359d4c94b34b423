/*
 * Animator end callback whose kind picks the action. Kind 5 puts new text into a TextView and
 * starts a short scale-up on it. Kind 4 removes a finished TextView from a ReactionAnimationView
 * and lowers that view's counter. Other kinds do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;


import com.quaterel.emulator.chat.ReactionAnimationView;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object first;
    public final Object second;

    public AnimationEndListener(int kind, Object object, Object object2) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
    }

    /**
     * Stores the objects in reverse order, so first receives object2 and second receives object;
     * the boolean itself is never read.
     */
    public AnimationEndListener(int kind, Object object, Object object2, boolean swapped) {
        this.kind = kind;
        this.second = object;
        this.first = object2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 5: {
                TextView textView = (TextView) first;
                textView.setText((String) second);
                // Restores position and full opacity together with the new text, then scales it to
                // 114% over 90 ms, with OnEndAction run at the end.
                textView.setTranslationY(0.0f);
                textView.setAlpha(1.0f);
                ScoreAnimationRegistry.resetPivot(textView);
                textView.animate().scaleX(1.14f).scaleY(1.14f).setDuration(90L).withEndAction(new OnEndAction(textView)).start();
                return;
            }
            case 4: {
                ReactionAnimationView reactionView = (ReactionAnimationView) second;
                reactionView.removeView((TextView) first);
                reactionView.counter.decrementAndGet();
                return;
            }
            default:
        }
    }
}
