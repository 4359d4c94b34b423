/*
 * Layout params that add a pageLayout span field and otherwise forward each of the four
 * constructor forms to CarouselLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PageLayoutParams
extends CarouselLayoutParams {
    /**
     * No constructor sets it, so it starts null.
     */
    public StaggeredSpan pageLayout;

    public PageLayoutParams(int width, int height) {
        super(width, height);
    }

    public PageLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PageLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public PageLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
