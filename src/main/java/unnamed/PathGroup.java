/*
 * Groups shadow operations so they draw as one unit. draw walks the children in list order and
 * hands each the same painter, int argument and canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class PathGroup extends ShadowOperation {
    public final ArrayList children;
    public final Matrix matrix;

    public PathGroup(ArrayList arrayList, Matrix matrix) {
        super();
        this.children = arrayList;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int i, Canvas canvas) {
        // An empty list draws nothing. The list is the one given to the constructor, read as
        // stored.
        ArrayList arrayList = this.children;
        int size = arrayList.size();
        // children are drawn with this group's own matrix, not the one passed in
        for (int i2 = 0; i2 < size; i2++) {
            ((ShadowOperation) arrayList.get(i2)).draw(this.matrix, shadowPainter, i, canvas);
        }
    }
}
