/*
 * Adds a line in untransformed coordinates to an already transformed path: it undoes the matrix
 * with its inverse, calls lineTo, then reapplies the matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineToPathOp extends PathBase {
    public float x;
    public float y;

    @Override
    public final void applyTo(Matrix matrix, Path path) {
        Matrix t = this.inverse;
        matrix.invert(t);
        path.transform(t);
        path.lineTo(this.x, this.y);
        path.transform(matrix);
    }
}
