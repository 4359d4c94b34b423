/*
 * Runs one of three transition steps on a TransitionHost, chosen by mode. Mode 0 resets the host.
 * Mode 1 builds an AnimatorGroup from the transition state's animator and layouts and starts it.
 * Any other mode slides the content view in from below. Both animating modes store what they
 * started on the host, in activeTransition or slideAnimator.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

public final class ViewTransitionRunnable implements Runnable {

    public final int mode;
    public final TransitionHost host;

    public ViewTransitionRunnable(TransitionHost host, int i) {
        this.mode = i;
        this.host = host;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TransitionHost host = this.host;
        switch (i) {
            case 0:
                host.reset();
                return;
            case 1:
                // Calling getClass() only forces a NullPointerException if host is null before any
                // animation work begins.
                host.getClass();
                AnimatorGroup animatorGroup = new AnimatorGroup();
                TransitionState transitionState = host.transitionState;
                AnimatorSet animatorSetCreateAnimator = transitionState.createAnimator(true);
                // An extra 300 ms enter animation joins the transition set only when the host has
                // no enterAnimator yet.
                if (host.enterAnimator == null) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    host.addEnterAnimation(animatorSet);
                    animatorSet.setDuration(300L);
                    animatorSet.setInterpolator(InterpolatorFactory.create(true, AnimationCurves.INTERPOLATOR));
                    animatorSetCreateAnimator.playTogether(animatorSet);
                }
                animatorGroup.animators.add(animatorSetCreateAnimator);
                for (LayoutState layoutState : (List<LayoutState>) transitionState.collectLayouts(true)) {
                    animatorGroup.layouts.add(layoutState);
                }
                SearchTransitionTask searchTransitionTask = new SearchTransitionTask(host, animatorGroup, 0);
                animatorGroup.listeners.add(searchTransitionTask);
                animatorGroup.start();
                // The group is saved on the host only after start(), so activeTransition holds the
                // running transition.
                host.activeTransition = animatorGroup;
                return;
            default:
                View view = host.contentView;
                // The view starts one full height below its laid-out position before the slide
                // animation runs.
                view.setTranslationY(view.getHeight());
                AnimatorSet animatorSetBuildSlideAnimation = host.buildSlideAnimation(true);
                animatorSetBuildSlideAnimation.addListener(new AnimatorEndListener(host, animatorSetBuildSlideAnimation, 0));
                animatorSetBuildSlideAnimation.start();
                host.slideAnimator = animatorSetBuildSlideAnimation;
                return;
        }
    }
}
