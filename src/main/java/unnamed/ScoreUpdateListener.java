package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

/** The "Pulse" score's shimmer: it shakes sideways by up to amplitude pixels, settling at the end. */
public final class ScoreUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;
    public final float amplitude;

    public ScoreUpdateListener(TextView view, float amplitude) {
        this.view = view;
        this.amplitude = amplitude;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (float) animation.getAnimatedValue();
        view.setTranslationX((float) Math.sin(t * Math.PI * 6) * amplitude * (1f - t));
    }
}
