package unnamed;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;

import com.quaterel.emulator.sdl2.SDLJni;
import com.quaterel.emulator.utility.Utility;

/**
 * Holds the move/scale state of a single HUD view and restores it from
 * SharedPreferences.
 *
 * <h3>SharedPreferences key scheme</h3>
 * Two layers of keys are used:
 * <ul>
 *   <li><b>Local key</b> – {@code "hud|"+tag+"|"+orientation}</li>
 *   <li><b>Global key</b> – {@code "hud|"+SDLJni.rom+"|"+tag+"|"+orientation}</li>
 * </ul>
 * On restore the global key takes priority; the local key is the fallback.
 */
public final class HudViewPositioner {
    public final String tag;
    public final View view;

    public HudViewPositioner(View view, String tag) {
        this.view = view;
        this.tag  = tag;
    }

    // Offset of the view center from its layout-assigned center.
    public int offsetX, offsetY;
    public float scale = 1f;

    /**
     * The pivot is recomputed on every call from the current size, so scaling stays centered after
     * width or height changes.
     */
    public final void applyTransform() {
        view.setPivotX(view.getWidth()  / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
    }
    /**
     * Integer halving drops odd pixels. For example, a scaled width of 101 gives centerX-50 to
     * centerX+50, a width of 100.
     */
    public final void computeBounds(Rect out) {
        int w = Math.round(view.getWidth()  * scale);
        int h = Math.round(view.getHeight() * scale);
        int centerX = getCenterX();
        int centerY = getCenterY();
        out.set(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
    }

    public final String globalKey(int orientation) {
        return "hud|" + tag + "|" + orientation;
    }

    public final String perGameKey(int orientation) {
        return "hud|" + SDLJni.rom + "|" + tag + "|" + orientation;
    }

    /**
     * Layout center plus offset. The view's own translation is not read back.
     */
    public final int getCenterX() {
        return (view.getLeft() + view.getRight()) / 2 + offsetX;
    }

    public final int getCenterY() {
        return (view.getTop() + view.getBottom()) / 2 + offsetY;
    }

    /** Restore the best saved transform (global key → local key → defaults). */
    public final void restore(SharedPreferences preferences, int orientation) {
        // If the global entry is absent or unserializes to null, the local entry is tried next.
        HudPosition stored = Utility.unserialize(preferences.getString(perGameKey(orientation), null));
        if (stored == null) {
            stored = Utility.unserialize(preferences.getString(globalKey(orientation), null));
        }
        if (stored == null) {
            offsetX = 0;
            offsetY = 0;
            scale   = 1f;
            applyTransform();
            return;
        }
        offsetX = stored.offsetX;
        offsetY = stored.offsetY;
        // A zero or negative stored scale becomes 1, so the view never collapses or mirrors.
        scale   = stored.scale <= 0 ? 1f : stored.scale;
        applyTransform();
    }

    /**
     * Move so that the view center lands at ({@code layoutCenterX},
     * {@code layoutCenterY}).
     */
    public final void moveCenterTo(int layoutCenterX, int layoutCenterY) {
        // Uses integer division. For example, a view spanning 0 to 101 has center 50, so moving to
        // 60 sets offsetX to 10.
        offsetX = layoutCenterX - (view.getLeft() + view.getRight()) / 2;
        offsetY = layoutCenterY - (view.getTop()  + view.getBottom()) / 2;
        applyTransform();
    }
}
