/*
 * Abstract base for shapes drawn onto a Canvas; it owns a ShapeConfig plus a path, a clip path, a
 * PathMeasure and a Matrix for subclasses, which supply state updates, drawing and size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class LoadingShape {
    public final ShapeConfig config;
    public final Path path;
    public final Path clipPath;
    public final PathMeasure pathMeasure;
    public final Matrix matrix;

    public LoadingShape(ShapeConfig config) {
        this.path = new Path();
        this.clipPath = new Path();
        // path is assigned before this line, so the measure receives the new Path rather than
        // null.
        this.pathMeasure = new PathMeasure(path, false);

        this.config = config;
        this.matrix = new Matrix();
    }

    public abstract void updateState();

    public abstract void draw(Canvas canvas, Rect bounds, float radius, boolean alpha, boolean inset);

    public abstract void drawFrame(int groupIndex, int frameIndex, Canvas canvas, Paint paint);

    public abstract void drawItem(Canvas canvas, Paint paint, AnimationState state, int layerCount);

    public abstract void drawPath(Canvas canvas, Paint source, float start, float end, int j, int startAt, int endAt);

    public abstract int getHeight();

    public abstract int getWidth();

    /**
     * Compute angle
     */
    public static float computeAngle(float[] orientation) {
        // atan2(y, x) gives radians in (-π, π], converted to degrees; e.g. {0, 1} yields 90 and
        // {-1, 0} yields 180.
        return (float) Math.toDegrees(Math.atan2(orientation[1], orientation[0]));
    }
}
