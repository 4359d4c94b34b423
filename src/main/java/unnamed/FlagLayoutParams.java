/*
 * Layout params that add per-child flags and anchor values to LinearLayoutParams. The constructors
 * only forward the size pair, the XML attributes or the params to copy, so every added field
 * starts false or 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlagLayoutParams extends LinearLayoutParams {
    public boolean isAnchored;
    public int anchorId;
    public int anchorOffset;
    public boolean insetApplied;
    public boolean isHidden;
    public boolean isExpanded;

    public FlagLayoutParams(int i, int i1) {
        super(i, i1);
    }

    public FlagLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlagLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
