/*
 * Reacts to animator start, end and cancel events by casting two untyped objects, first and
 * second, according to an int kind and acting on them. The caller sets kind, first and second
 * before the listener is attached, and every callback reads them fresh. Kinds 1, 6 and 7 do work
 * at both start and end, so the start step sets up what the end step takes down. The other
 * numbered kinds act only at end, and any kind outside 0 to 7 ends an insets animation through the
 * end method's default branch.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.quaterel.emulator.chat.ReactionAnimationView;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.navigation.NavigationView;

/** AnimationEndListener's kinds that served library leftovers (drawer, insets, hide-on-scroll behaviours, circular reveal, animator sets); kept out of the build. */
abstract class AnimationEndListenerLeftovers extends AnimatorListenerAdapter {
    /**
     * Picks the branch that runs in each callback; first and second must hold the types that
     * branch casts to, or the cast throws ClassCastException.
     */
    public int kind;
    public Object first;
    public Object second;

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only kind 7 handles cancel, falling through to call onStart on first; every other kind
        // goes to the adapter's empty method.
        switch (this.kind) {
            default: {
                super.onAnimationCancel(animator);
                return;
            }
            case 7: 
        }
        ((StateListener) this.first).onStart();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Both fields are read once into locals so the branches below work on one consistent pair.
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            default: {
                // Every kind not listed below lands here: the animation's fraction is forced to
                // 1.0 so end handlers see the finished state, then the end is dispatched for the
                // view held in second.
                InsetsAnimation animation = (InsetsAnimation) first;
                animation.impl.setFraction(1.0f);
                InsetsAnimationDispatcher.dispatchOnEnd((View) second, animation);
                return;
            }
            case 7: {
                ((StateListener) first).onStop();
                return;
            }
            // Pairs with the start branch of kind 6: the animator leaves both the set in first and
            // the host's runningAnimators once it finishes.
            case 6: {
                ((ValueSet) first).remove(animator);
                ((TaskHost) second).runningAnimators.remove(animator);
                return;
            }
            // Swaps in the new text from second, restores translation and alpha, then runs a 90 ms
            // pop to 1.14 scale whose end action is handed the same text view.
            case 5: {
                TextView textView = (TextView) first;
                textView.setText((String) second);
                textView.setTranslationY(0.0f);
                textView.setAlpha(1.0f);
                ScoreAnimationRegistry.resetPivot(textView);
                textView.animate().scaleX(1.14f).scaleY(1.14f).setDuration(90L).withEndAction(new OnEndAction(textView)).start();
                return;
            }
            // Removing the finished text view and decrementing the counter together keeps the
            // counter in step with the removed views.
            case 4: {
                ReactionAnimationView reactionView = (ReactionAnimationView) second;
                reactionView.removeView((TextView) first);
                reactionView.counter.decrementAndGet();
                return;
            }
            // Clears the behaviour's stored animator first, then makes the view INVISIBLE only
            // when the behaviour's m is 1 and the view is still VISIBLE.
            case 3: {
                HideViewOnScrollBehavior behavior = (HideViewOnScrollBehavior) second;
                behavior.n = null;
                if (behavior.m != 1) return;
                if (((View) first).getVisibility() != 0) return;
                ((View) first).setVisibility(4);
                return;
            }
            // Same steps as kind 3, for the bottom-view behaviour and its r field.
            case 2: {
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) second;
                behavior.r = null;
                if (behavior.m != 1) return;
                if (((View) first).getVisibility() != 0) return;
                ((View) first).setVisibility(4);
                return;
            }
            // Removes the overlay drawable that the start branch of kind 1 installed.
            case 1: {
                ((CircularRevealView) first).setCircularRevealOverlayDrawable(null);
                return;
            }
            // Kind 0 falls through to the drawer: c is called on the navigation view with false,
            // then the scrim colour is set.
            case 0: 
        }
        ((DrawerLayout) first).c((NavigationView) second, false);
        ((DrawerLayout) first).setScrimColor(-1728053248);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Object second = this.second;
        Object first = this.first;
        // Only kinds 1, 6 and 7 act on start; all others defer to the adapter.
        switch (this.kind) {
            default: {
                super.onAnimationStart(animator);
                return;
            }
            case 7: {
                ((StateListener) first).onPause();
                return;
            }
            // Records the running animator on the host; the end branch of kind 6 removes it again.
            case 6: {
                ((TaskHost) second).runningAnimators.add(animator);
                return;
            }
            // Kind 1 falls through to install the drawable held in second as the reveal overlay.
            case 1: 
        }
        ((CircularRevealView) first).setCircularRevealOverlayDrawable((Drawable) second);
    }
}
