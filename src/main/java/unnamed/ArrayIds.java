package unnamed;

import com.quaterel.app.R;

/** Array resource ids. */
public abstract class ArrayIds {
    /** The palette chat names are drawn in, one colour per name. */
    public static int username_colors_dark = R.array.username_colors_dark;
}
