/*
 * LinearLayout layout params that also hold an icon and text for a child view. The copy
 * constructors pass only the source to the superclass, so icon and text start null and are not
 * copied from the source.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class IconTextLayoutParams extends LinearLayout.LayoutParams {
    public Drawable icon;
    public CharSequence text;

    public IconTextLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public IconTextLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public IconTextLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public IconTextLayoutParams(int width, int height) {
        super(width, height);
        this.icon = null;
        this.text = null;
    }

    public IconTextLayoutParams(LinearLayout.LayoutParams source) {
        super(source);
    }
}
