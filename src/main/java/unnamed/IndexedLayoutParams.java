/*
 * Extends the carousel layout params with a row and a column index. Only the width/height
 * constructor sets them, to row -1 and column 0. The other constructors leave both fields at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class IndexedLayoutParams extends CarouselLayoutParams {
    public int row;
    public int column;

    public IndexedLayoutParams(int width, int height) {
        super(width, height);
        row = -1;
        column = 0;
    }

    public IndexedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public IndexedLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
