/*
 * Applies each animation frame to one target object, choosing what to update by the integer given
 * at construction. The constructor stores the target and the kind, and each update casts the
 * target to the type its case expects, so a mismatched pair throws ClassCastException. Most cases
 * read the animated value as a Float. Case 7 reads a float array, and cases 2, 3 and 5 use an
 * animated fraction instead.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.timepicker.ClockHandView;

import java.util.ArrayList;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Selects the switch case in onAnimationUpdate. Any value outside 0 to 10 falls to the default
     * case, which expects a CallbackHolder whose owner is a ToolbarController.
     */
    public final int kind;

    public final Object target;

    public AnimatorUpdateDispatcher(Object target, int flag) {
        this.kind = flag;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator va) {
        // Loop index used only by case 0. It is incremented before the label is used, so the loop
        // still ends after the last element.
        int index = 0;
        switch (kind) {
            case 0: {
                final SliderBase slider = (SliderBase)target;
                final float it = (Float) va.getAnimatedValue();
                // Every label receives the same value as both scales, and all labels are changed
                // before the slider is asked to redraw.
                final ArrayList labels = slider.labels;
                int size = labels.size();
                while (index < size) {
                    final Object drawable = labels.get(index);
                    ++index;
                    final LabelDrawable label = (LabelDrawable)drawable;
                    label.revealScaleX = it;
                    label.revealScaleY = it;
                    label.revealAlpha = x6.b(0.0f, 1.0f, 0.19f, 1.0f, it);
                    label.invalidateSelf();
                }
                // Posting one invalidation after the loop means the slider redraws once per frame
                // rather than once per label.
                slider.postInvalidateOnAnimation();
                break;
            }

            case 1: {
                ClockHandView view = (ClockHandView)target;
                int handConstant = ClockHandView.t;
                view.b((Float) va.getAnimatedValue());
                break;
            }

            case 2: {
                MorphAnimator morph = (MorphAnimator) target;
                // Reads the fraction from the morph's own animator rather than from va, and passes
                // it through the morph's interpolator before storing it as progress.
                morph.state.progress = morph.interpolator.getInterpolation(morph.animator.getAnimatedFraction());
                break;
            }

            case 3: {
                DrawerLayout drawer = (DrawerLayout) target;
                int scrimAlpha = DrawerScrim.alpha;
                drawer.setScrimColor(sq.e(-1728053248, x6.c(va.getAnimatedFraction(), scrimAlpha, 0)));
                break;
            }

            case 4: {
                Refreshable delegate = (Refreshable)target;
                final float currentValue = (Float) va.getAnimatedValue();
                delegate.iconView.setAlpha(currentValue);
                break;
            }

            // Slides the view in from 30 px to the left. At fraction 0 the translation is -30, at
            // 0.5 it is -15, and at 1 it is 0.
            case 5: {
                ((View)target).setTranslationX((-30.0F) * (1.0F - va.getAnimatedFraction()));
                break;
            }

            case 6: {
                FadingIndicator indicator = (FadingIndicator) target;
                float it = (Float) va.getAnimatedValue();
                // Scales the value to the 0–255 drawable alpha, truncating; 0.5 gives (int)127.5 =
                // 127. The unscaled value is also kept in alphaFraction.
                indicator.drawable.setAlpha((int)(255.0F * it));
                indicator.alphaFraction = it;
                break;
            }

            case 7: {
                ClippableRoundedCornerLayout layout = (ClippableRoundedCornerLayout) target;
                float[] newCornerRadius = (float[]) va.getAnimatedValue();
                layout.a(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom(), newCornerRadius);
                break;
            }

            case 8: {
                ArrowToggleDrawable arrow = (ArrowToggleDrawable)target;
                float it = (Float) va.getAnimatedValue();
                // Invalidates only when the progress actually changes, so a repeated value causes
                // no redraw.
                if (arrow.progress != it) {
                    arrow.progress = it;
                    arrow.invalidateSelf();
                }
                break;
            }

            case 9: {
                ((ProgressUpdater)target).update((Float) va.getAnimatedValue());
                break;
            }

            case 10:{
                ImageButton button = (ImageButton)target;
                button.setAlpha((Float) va.getAnimatedValue());
                break;
            }

            default: {
                ToolbarController controller = (ToolbarController)((CallbackHolder)target).owner;
                controller.actionView.setAlpha((Float) va.getAnimatedValue());
                // Cross-fades the two views: the action view takes the value and the title text
                // its complement, so 0.25 gives 0.25 and 0.75.
                controller.titleLayout.getTextView().setAlpha(1.0F - (Float) va.getAnimatedValue());
                break;
            }
        }

    }

}
