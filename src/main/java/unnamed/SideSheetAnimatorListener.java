/*
 * On every animation frame, interpolates a margin from startMargin toward 0 using the animated
 * fraction. It hands that margin and the layout params to behavior.a.applyMargin, then requests a
 * layout so the new margin takes effect.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetAnimatorListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params, int margin, View view) {
        this.behavior = behavior;
        this.params = params;
        startMargin = margin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int margin = AnimationUtils.lerp(animation.getAnimatedFraction(), startMargin, 0);
        behavior.a.applyMargin(params, margin);
        view.requestLayout();
    }
}
