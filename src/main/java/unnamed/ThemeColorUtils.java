/*
 * Resolves colours from theme attributes. getThemeAttrColor and getThemeAttrColorStateList both
 * place the attribute in the static one-element TEMP_ARRAY, pass it to EventBus.obtain, and
 * recycle what they obtained in a finally block. getDisabledThemeAttrColor builds on both of them.
 * Every call overwrites TEMP_ARRAY before use.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeColorUtils
{
    /**
     * Each thread gets its own TypedValue, created on that thread's first call to
     * getDisabledThemeAttrColor and reused after that.
     */
    public static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();
    public static final int[] DISABLED_STATE_SET = {-16842910};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] TEMP_ARRAY = new int[1];

    public static int getThemeAttrColor(Context context, int resid) {
        TEMP_ARRAY[0] = resid;
        EventBus a = EventBus.obtain(context, null, TEMP_ARRAY);
        try {
            // Index 0 is the only attribute requested, and 0 is returned when the theme leaves it
            // unset.
            return ((TypedArray) a.typedArray).getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeAttrColorStateList(Context context, int resid) {
        TEMP_ARRAY[0] = resid;
        EventBus a = EventBus.obtain(context, null, TEMP_ARRAY);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledThemeAttrColor(Context context, int resid) {
        ColorStateList csl = getThemeAttrColorStateList(context, resid);
        // A stateful list supplies its own disabled-state colour, falling back to its default
        // colour when it has no entry for that state.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        } else {
            TypedValue tv = ThemeColorUtils.TYPED_VALUE.get();
            if (tv == null) {
                tv = new TypedValue();
                ThemeColorUtils.TYPED_VALUE.set(tv);
            }

            // Passing true follows attribute references, so tv holds the final float rather than a
            // reference.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
            float disabledAlpha = tv.getFloat();
            int baseColor = getThemeAttrColor(context, resid);
            return sq.e(baseColor, Math.round(Color.alpha(baseColor) * disabledAlpha));
        }
    }

    /**
     * Only logs an error when the theme lacks windowActionBar; it never throws, and the array is
     * recycled in every case.
     */
    public static void checkAppCompatTheme(View v, Context context) {
        TypedArray a = context.obtainStyledAttributes(StyleableAttrs.AppCompatTheme);

        try {
            if (!a.hasValue(StyleableAttrs.AppCompatTheme_windowActionBar)) {
                Log.e("ThemeUtils", "View " + v.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            a.recycle();
        }

    }
}
