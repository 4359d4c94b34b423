/*
 * Single method giving a float mask ratio for a given rectangle.
 */
package unnamed;

import android.graphics.RectF;

public interface MaskRatioProvider {
    public abstract float getMaskRatio(RectF rectF);
}
