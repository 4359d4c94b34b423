/*
 * Supplies a view's outline from one of three sources, chosen by mode: a Chip's drawable, a
 * ClipState's rounded bounds, or a ClipOutlineStrategy's path.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Object source;
    public final int mode;

    public ShapeOutlineProvider(Object obj, int i) {
        super();
        this.mode = i;
        this.source = obj;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            case 0:
                Chip chip = (Chip) this.source;
                if (chip.chipDrawable != null) {
                    chip.chipDrawable.getOutline(outline);
                    return;
                } else {
                    // Without a chip drawable, the outline is made fully transparent, so it casts
                    // no visible shadow.
                    outline.setAlpha(0.0f);
                    return;
                }
            case 1:
                ClipState clipState = (ClipState) this.source;
                // With no layer or with empty bounds, the outline is left as it was passed in.
                // Bounds are truncated to int, so a left edge of 10.7 becomes 10.
                if (clipState.layer != null && !clipState.bounds.isEmpty()) {
                    RectF rectF = clipState.bounds;
                    outline.setRoundRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, clipState.radius);
                    return;
                }
                return;
            default:
                Path path = ((ClipOutlineStrategy) this.source).path;
                // An empty path is skipped, which leaves the outline unchanged.
                if (!path.isEmpty()) {
                    outline.setPath(path);
                    return;
                }
        }
    }
}
