/*
 * Wraps a context in a ThemeContextWrapper carrying the materialThemeOverlay resolved from a
 * view's attributes and default style, then layers further styles onto that theme.
 * applyThemeOverlay returns the original context when no overlay is set or the context already
 * carries that same overlay. wrapContext is the variant with no extra attributes.
 */
package unnamed;

import com.quaterel.app.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ThemeOverlayUtils {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] THEME_OVERLAY_ATTRS = {MaterialAttrs.materialThemeOverlay};

    public static Context applyThemeOverlay(int defStyleAttr, int defStyleRes, Context context, AttributeSet attrs, int[] attributeSet) {
        int[] attrResIds = new int[1];
        int i = 0;
        TypedArray a1 = context.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = a1.getResourceId(0, 0);
        a1.recycle();
        attrResIds[0] = resourceId;

        int themeResId = attrResIds[0];
        boolean z = false;

        // Only wrap when an overlay is set and the context isn't already wrapped with it
        if ((!(context instanceof ThemeContextWrapper) || ((ThemeContextWrapper) context).themeResId != themeResId) && themeResId != 0) {
            z = true;
        }

        if (!z) {
            return context;
        }

        Context wrapper = new ThemeContextWrapper(context, themeResId);
        int[] themeAttrResIds = new int[attributeSet.length];

        // Each given attribute that resolves to a style is applied to the wrapper's theme in array
        // order, with force true so later styles override earlier ones.
        if (attributeSet.length > 0) {
            TypedArray a2 = context.obtainStyledAttributes(attrs, attributeSet, defStyleAttr, defStyleRes);
            int length = attributeSet.length;
            while (i < length) {
                themeAttrResIds[i] = a2.getResourceId(i, 0);
                i++;
            }
            a2.recycle();
        }

        for (int id : themeAttrResIds) {
            if (id != 0) {
                wrapper.getTheme().applyStyle(id, true);
            }
        }

        // android:theme wins over the app theme attribute when both are set, and the chosen style
        // is applied last.
        TypedArray a3 = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int id2 = a3.getResourceId(0, 0);
        int id3 = a3.getResourceId(1, 0);
        a3.recycle();

        int finalId = id2 != 0 ? id2 : id3;
        if (finalId != 0) {
            wrapper.getTheme().applyStyle(finalId, true);
        }

        return wrapper;
    }

    public static Context wrapContext(Context context, AttributeSet attributeSet, int i, int i2) {
        // Passes an empty array, so only the overlay and the view's theme attribute are applied.
        return applyThemeOverlay(i, i2, context, attributeSet, new int[0]);
    }
}
