/*
 * Passes each animation frame's value, together with a fixed float given at construction, to the
 * navigation item view's d method.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavItemScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final NavigationBarItemView itemView;
    public final float progress;

    public NavItemScaleListener(NavigationBarItemView view, float scaleValue) {
        this.itemView = view;
        this.progress = scaleValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is cast to float, so the animator has to produce Float values or the
        // cast throws ClassCastException.
        float animatedScale = (float) animator.getAnimatedValue();
        int[] range = NavigationBarItemView.p0;
        itemView.d(animatedScale, this.progress);
    }
}
