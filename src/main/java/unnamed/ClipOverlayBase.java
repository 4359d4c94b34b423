/*
 * Abstract overlay holding a ShadowLayer, bounds and a path. Subclasses attach it to a FrameLayout
 * and report whether it is enabled, and applyClip hands the layer to ShadowRenderer1 for drawing.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public abstract class ClipOverlayBase {
    public ShadowLayer layer;

    public boolean hidden = false;

    public boolean dirty = false;

    public RectF bounds = new RectF();

    public final Path path = new Path();

    public final void applyClip() {
        RectF bnds1 = bounds;
        // Inverted bounds skip drawing, but bounds of zero width or height still pass because the
        // checks use <=.
        if (bnds1.left <= bnds1.right &&
                bnds1.top <= bnds1.bottom) {
            ShadowLayer sl1 = layer;
            // With no layer attached, nothing is drawn.
            if (sl1 != null) {
                ShadowRenderer1.instance.draw(sl1, null, 1.0f, bnds1, null, path);
            }
        }
    }

    public abstract void attachTo(FrameLayout frameLayout);

    public abstract boolean isEnabled();
}
