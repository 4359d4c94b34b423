/*
 * Tracks a 2D point, origin, and a direction vector, then moves and transforms both in place.
 * rotate turns them about (0,0) through a reused Matrix. scaleVertical scales y only, and
 * translateX shifts the point alone. moveForward steps the point at right angles to the direction.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.Arrays;

public final class PointTransform {
    public final float[] origin;
    public final float[] direction;
    public final Matrix matrix;

    /**
     * Copies the first two values of each array, so the caller's arrays can change afterwards
     * without affecting this object.
     */
    public PointTransform(float[] origin, float[] direction) {
        this.origin = new float[2];
        this.direction = new float[2];
        System.arraycopy(origin, 0, this.origin, 0, 2);
        System.arraycopy(direction, 0, this.direction, 0, 2);
        this.matrix = new Matrix();
    }

    public PointTransform() {
        this.origin = new float[2];
        this.direction = new float[2];
        float[] direction = this.direction;
        direction[0] = 1.0f;
        this.matrix = new Matrix();
    }

    public final void moveForward(float distance) {
        float[] direction = this.direction;
        // Adds a quarter turn to the direction's angle: with direction (1,0), angle is π/2, so a
        // distance of 5 adds about 0 to x and 5 to y.
        float angle = (float) (Math.atan2(direction[1], direction[0]) + 1.5707963267948966);
        float[] origin = this.origin;
        origin[0] = (float) ((Math.cos(angle) * distance) + origin[0]);
        origin[1] = (float) ((distance * Math.sin(angle)) + origin[1]);
    }

    public final void reset() {
        Arrays.fill(this.origin, 0.0f);
        float[] direction = this.direction;
        Arrays.fill(direction, 0.0f);
        direction[0] = 1.0f;
        this.matrix.reset();
    }

    public final void rotate(float degrees) {
        Matrix matrix = this.matrix;
        matrix.reset();
        // setRotate turns about (0,0), so origin and direction are both rotated about the
        // coordinate origin.
        matrix.setRotate(degrees);
        matrix.mapPoints(this.origin);
        matrix.mapPoints(this.direction);
    }

    public final void scaleVertical(float scaleY) {
        float[] origin = this.origin;
        origin[0] = origin[0] * 1.0f;
        origin[1] = origin[1] * scaleY;

        float[] direction = this.direction;
        direction[0] = direction[0] * 1.0f;
        direction[1] = direction[1] * scaleY;
    }

    /**
     * Only the point moves; direction is left unchanged.
     */
    public final void translateX(float translateX) {
        float[] origin = this.origin;
        origin[0] = origin[0] + translateX;
        origin[1] = origin[1] + 0.0f;
    }
}
