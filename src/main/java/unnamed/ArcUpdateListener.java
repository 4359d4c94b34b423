/*
 * Sets a view's position on each animation frame to a point on a quadratic Bézier curve.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

/** Moves a reaction along an arc: a curve from its start through the raised middle to its end. */
public final class ArcUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The mid and peak values are the curve's control point, which it bends toward without
     * reaching: start 0, mid 100, end 200 gives x 100 at t 0.5, while startY 500, peakY 100, endY
     * 500 gives y 300.
     */
    public final float startX, midX, endX, startY, peakY, endY, width;
    public final TextView view;

    public ArcUpdateListener(float startX, float midX, float endX, float startY, float peakY, float endY, float width, TextView view) {
        this.startX = startX;
        this.midX = midX;
        this.endX = endX;
        this.startY = startY;
        this.peakY = peakY;
        this.endY = endY;
        this.width = width;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built from float values.
        float t = (float) animation.getAnimatedValue();
        float u = 1f - t;
        view.setX(u * u * startX + 2 * u * t * midX + t * t * endX);
        view.setY(u * u * startY + 2 * u * t * peakY + t * t * endY);
    }
}
