/*
 * Draws the three-bar toggle icon and bends its outer bars toward an arrow as progress changes,
 * styled from the theme's DrawerArrowToggle attributes. The constructor reads the color,
 * thickness, spin flag, gap and lengths once. draw rebuilds a single reusable Path from those
 * values and progress on every call, then moves and may rotate the canvas before stroking it.
 * progress, spinBars and gapBetweenBars are plain mutable fields, so code that changes them
 * directly must request a redraw itself; setAlpha and setColorFilter invalidate on their own.
 */
package unnamed;

import com.quaterel.app.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ArrowToggleDrawable extends Drawable {
    /**
     * 45 degrees in radians: the final slope of the outer bars and the factor used to derive
     * shaftOffset.
     */
    public static final float ARROW_ANGLE = (float) Math.toRadians(45.0d);
    public final Paint paint;
    public final Path path;
    public final float arrowHeadLength;
    public final float arrowShaftLength;
    /**
     * Half the stroke width projected at 45 degrees, e.g. thickness 2 gives cos(45°) × 1 ≈ 0.707;
     * it stays 0 when the thickness equals the paint's existing stroke width.
     */
    public float shaftOffset;
    public final float barLength;
    public final int drawableSize;
    public float gapBetweenBars;
    public float progress;
    public boolean spinBars;
    public final int direction;

    public ArrowToggleDrawable(Context context) {
        this.paint = new Paint();
        this.path = new Path();
        // Fixed at 2, so draw mirrors the shape only when the layout direction is right-to-left.
        this.direction = 2;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                null,
                StyleableIds.DrawerArrowToggle,
                R.attr.drawerArrowStyle,
                R.style.Base_Widget_AppCompat_DrawerArrowToggle
        );

        int color = a.getColor(StyleableIds.DrawerArrowToggle_color, 0);
        // Each themed value is written only when it differs from the current one, and the drawable
        // is invalidated on each change.
        if (color != this.paint.getColor()) {
            this.paint.setColor(color);
            invalidateSelf();
        }

        float dimension = a.getDimension(StyleableIds.DrawerArrowToggle_thickness, 0.0f);
        if (this.paint.getStrokeWidth() != dimension) {
            this.paint.setStrokeWidth(dimension);
            this.shaftOffset = (float) (Math.cos(ARROW_ANGLE) * (dimension / 2.0f));
            invalidateSelf();
        }

        boolean spinBars = a.getBoolean(StyleableIds.DrawerArrowToggle_spinBars, true);
        if (this.spinBars != spinBars) {
            this.spinBars = spinBars;
            invalidateSelf();
        }

        // Gap, bar length and arrowhead length are rounded to whole pixels; the shaft length is
        // kept fractional.
        float dimension2 = Math.round(a.getDimension(StyleableIds.DrawerArrowToggle_gapBetweenBars, 0.0f));
        if (dimension2 != this.gapBetweenBars) {
            this.gapBetweenBars = dimension2;
            invalidateSelf();
        }

        this.drawableSize = a.getDimensionPixelSize(StyleableIds.DrawerArrowToggle_drawableSize, 0);
        this.barLength = Math.round(a.getDimension(StyleableIds.DrawerArrowToggle_barLength, 0.0f));
        this.arrowHeadLength = Math.round(a.getDimension(StyleableIds.DrawerArrowToggle_arrowHeadLength, 0.0f));
        this.arrowShaftLength = a.getDimension(StyleableIds.DrawerArrowToggle_arrowShaftLength, 0.0f);
        a.recycle();
    }

    public static float interpolate(float a, float b, float t) {
        // Delegates to FloatOps.blend with the arguments reordered as (b, a, t, a); draw always
        // passes a start value, an end value and progress, in that order.
        return FloatOps.blend(b, a, t, a);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int direction = this.direction;
        // Whether the arrow is mirrored for the configured direction and layout direction
        boolean z;
        if (direction != 0) {
            if (direction != 1) {
                if (direction != 3) {
                    z = getLayoutDirection() == 1;
                } else {
                    z = getLayoutDirection() == 0;
                }
            } else {
                z = true;
            }
        } else {
            z = false;
        }

        float f = this.arrowHeadLength;
        // Length of a sloped bar, the diagonal of a square with side arrowHeadLength, e.g. 8 gives
        // √128 ≈ 11.31.
        float sqrt = (float) Math.sqrt(f * f * 2.0f);
        float interpolate = interpolate(this.barLength, sqrt, this.progress);
        float interpolate2 = interpolate(this.barLength, this.arrowShaftLength, this.progress);
        float round = Math.round(interpolate(0.0f, this.shaftOffset, this.progress));
        float interpolate3 = interpolate(0.0f, ARROW_ANGLE, this.progress);
        float interpolate4 = z
                ? interpolate(0.0f, 180.0f, this.progress)
                : interpolate(-180.0f, 0.0f, this.progress);

        // Horizontal and vertical reach of each outer bar at angle interpolate3, rounded to
        // pixels; at angle 0 round3 is 0 and the bar lies flat.
        float round2 = (float) Math.round(Math.cos(interpolate3) * interpolate);
        float round3 = (float) Math.round(Math.sin(interpolate3) * interpolate);
        Path path = this.path;
        path.rewind();
        float strokeWidth = this.paint.getStrokeWidth() + this.gapBetweenBars;
        // Vertical distance of the outer bars from the middle one, moving between one stroke plus
        // the gap and minus shaftOffset.
        float interpolate5 = interpolate(strokeWidth, -this.shaftOffset, this.progress);
        float f2 = (-interpolate2) / 2.0f;
        // Middle bar, trimmed by round at each end; the top and bottom bars both start at its left
        // end x = f2 and mirror each other about y = 0.
        path.moveTo(f2 + round, 0.0f);
        path.rLineTo(interpolate2 - (round * 2.0f), 0.0f);
        path.moveTo(f2, interpolate5);
        path.rLineTo(round2, round3);
        path.moveTo(f2, -interpolate5);
        path.rLineTo(round2, -round3);
        path.close();

        canvas.save();
        Paint paint = this.paint;
        float strokeWidth2 = paint.getStrokeWidth();
        float height = bounds.height();
        // The int cast and integer division truncate, e.g. height 24, stroke 2, gap 3 gives (24 −
        // 6 − 6) / 4 = 3, so f4 = 3 + 3 + 6 = 12, the vertical center.
        float floatValue = ((int) (height - 3.0f * strokeWidth2 - this.gapBetweenBars * 2.0f)) / 4;
        float f4 = strokeWidth2 * 1.5f + this.gapBetweenBars + floatValue * 2.0f;

        canvas.translate(bounds.centerX(), f4);
        // With spinBars the whole shape turns by interpolate4, negated when mirrored; without it a
        // mirrored icon is only flipped 180 degrees.
        if (this.spinBars) {
            canvas.rotate(interpolate4 * (z ? -1 : 1));
        } else if (z) {
            canvas.rotate(180.0f);
        }

        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.drawableSize;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.drawableSize;
    }

    @Override
    public final int getOpacity() {
        // Reports the translucent pixel format value, -3.
        return -3;
    }

    @Override
    public final void setAlpha(int value) {
        Paint paint = this.paint;
        if (value != paint.getAlpha()) {
            paint.setAlpha(value);
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
