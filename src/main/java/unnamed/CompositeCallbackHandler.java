/*
 * Score text animations chosen by kind: 14 runs the pulse, and every other kind takes the unfold
 * path below the switch. Both first reset any earlier animation on the view through
 * ScoreAnimationRegistry.
 */
package unnamed;

import com.quaterel.app.R;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.quaterel.emulator.hud.anim.ScoreFxView;

/**
 * The "Unfold" (kind 20) and "Pulse" (kind 14) score animations.
 */
public class CompositeCallbackHandler implements Animation2 {
  public final int kind;
  public CompositeCallbackHandler(int kind) {
    this.kind = kind;
  }

  @Override
  public void animateText(TextView view, String newText, ScoreFxView sfView) {
    switch (kind) {
      case 14 -> {
        ScoreAnimationRegistry.resetAfterAnimation(view);
        // The color is stored only the first time, so repeated pulses keep using the view's first
        // recorded color as the base, not a color left by an earlier pulse.
        if (!ScoreAnimationRegistry.originalTextColors.containsKey(view)) {
          ScoreAnimationRegistry.originalTextColors.put(view, view.getCurrentTextColor());
        }
        Integer base = (Integer)ScoreAnimationRegistry.originalTextColors.get(view);
        int baseColor = base != null ? base : view.getCurrentTextColor();

        // Held in a one-element array so it can be replaced; the theme's colorAccent overrides the
        // fallback when it resolves to a nonzero value.
        final int[] gold = {-16121};
        TypedValue tv = new TypedValue();
        if (view.getContext().getTheme().resolveAttribute(R.attr.colorAccent, tv, true) && tv.data != 0) {
          gold[0] = tv.data;
        }
        view.setText((CharSequence)newText);
        ScoreAnimationRegistry.resetPivot(view);
        view.setTextColor(gold[0]);
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(130L).setInterpolator(new DecelerateInterpolator()).withEndAction(new ScoreEndAction(view, baseColor, 0)).start();
        float density = view.getResources().getDisplayMetrics().density;
        // Shimmer amplitude is 3.5 dp in pixels, e.g. 7 px at density 2.
        final float amplitude = 3.5f * density;
        ValueAnimator shimmer = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        shimmer.setDuration(380L);
        shimmer.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ScoreUpdateListener(view, amplitude));
        shimmer.addListener(new AnimationListenerFactory(view, 14));
        (ScoreAnimationRegistry.runningAnimators).put(view, shimmer);
        shimmer.start();
        if (sfView != null) {
          view.post(new DispatchRunnable2(13, sfView, view));
        }
        return;
      }
    }
    // Unfold squashes the text to 5% height and 40% alpha over 110 ms, then hands the new text to
    // TextSwapRunnable, so the text is not changed here.
    ScoreAnimationRegistry.resetAfterAnimation(view);
    ScoreAnimationRegistry.resetPivot(view);
    view.animate().scaleY(0.05f).alpha(0.4f).setDuration(110L).setInterpolator(new AccelerateInterpolator(1.4f)).withEndAction(new TextSwapRunnable(view, newText, 1)).start();
  }
}
