/*
 * Margin layout params that also carry a gravity and a flags int, and the copy constructor takes
 * its gravity from another instance.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomLayoutParams extends ViewGroup.MarginLayoutParams {
    public int extraFlags;
    public int gravity;

    public CustomLayoutParams(CustomLayoutParams customLayoutParams) {
        super(customLayoutParams);
        this.gravity = 0;
        this.gravity = customLayoutParams.gravity;
    }

    /**
     * Wrapping a plain ViewGroup.LayoutParams keeps its width and height, and gravity is zero.
     */
    public CustomLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
    }

    public CustomLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public CustomLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
