/*
 * An ImageView that relays its own animation start and end callbacks to an optional public
 * listener, handing it the view's current animation. It also recolors a ShapeDrawable background
 * in place instead of replacing it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimatedImageView extends ImageView {
    public Animation.AnimationListener animationListener;

    public AnimatedImageView(final Context context) {
        super(context);
    }

    /**
     * Super runs first, and only then does the listener, if one is assigned, receive
     * getAnimation().
     */
    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Super is never called, so a background that is not a ShapeDrawable keeps its color. For a
     * ShapeDrawable only the paint color changes, so the shape is kept.
     */
    @Override
    public final void setBackgroundColor(final int color) {
        if (getBackground() instanceof ShapeDrawable) {
            final ShapeDrawable shapeDrawable = (ShapeDrawable) getBackground();
            shapeDrawable.getPaint().setColor(color);
        }
    }
}
