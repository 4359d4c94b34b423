/*
 * LinearLayout layout parameters with three extra public fields: an expansion controller, an
 * interpolator and an index. Each constructor only passes its arguments to the matching
 * LinearLayout.LayoutParams constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class ExpandableLayoutParams extends LinearLayout.LayoutParams
{
	public ChallengeController expansion;

	public Interpolator interpolator;

	public int index;

	public ExpandableLayoutParams(ViewGroup.LayoutParams lp)
    {
        super(lp);
    }

    public ExpandableLayoutParams(ViewGroup.MarginLayoutParams lp)
    {
        super(lp);
    }

    /**
     * The superclass reads width, height, weight and gravity from the attribute set.
     */
    public ExpandableLayoutParams(Context c, AttributeSet attrs)
    {
        super(c, attrs);
    }

    public ExpandableLayoutParams(int w, int h)
    {
        super(w, h);
    }

    public ExpandableLayoutParams(LinearLayout.LayoutParams source) {
        super(source);
    }

}
