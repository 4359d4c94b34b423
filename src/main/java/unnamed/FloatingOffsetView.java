/*
 * A BaseSpec subclass with public size, inset, direction, type and enabled fields that callers set
 * directly; construction just forwards to BaseSpec.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class FloatingOffsetView extends BaseSpec {
    public int size;
    public int inset;
    public int direction;
    public int type;
    public boolean enabled;

    public FloatingOffsetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
