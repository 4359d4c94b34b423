/*
 * Clip strategy that installs a ShapeOutlineProvider (mode 2) on the FrameLayout when constructed.
 * isEnabled reports the inherited hidden flag.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class ClipOutlineStrategy extends ClipOverlayBase {
    private void applyOutlineProvider(View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(this, 2));
    }

    @Override // unnamed.ClipOverlayBase
    public final boolean isEnabled() {
        return hidden;
    }

    public ClipOutlineStrategy(FrameLayout view) {
        applyOutlineProvider(view);
    }

    @Override // unnamed.ClipOverlayBase
    public final void attachTo(FrameLayout view) {
        // When hidden, outline clipping is off and a plain invalidate redraws the view; otherwise
        // the outline is recomputed.
        view.setClipToOutline(!hidden);
        if (hidden) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }
}
