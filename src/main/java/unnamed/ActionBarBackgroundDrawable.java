/*
 * Paints an action bar container's backgrounds by reading its fields at draw time. When flag h is
 * set only drawable g is drawn; otherwise e is drawn, and f is drawn over it when flag j is also
 * set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.container.h) {
            Drawable drawable = this.container.g;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }
            return;
        }
        Drawable drawable2 = this.container.e;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        drawable2 = this.container.f;
        if (drawable2 != null && this.container.j) {
            drawable2.draw(canvas);
        }
    }

    @Override
    public final int getOpacity() {
        // Zero is PixelFormat.UNKNOWN, so no opacity is promised to the framework.
        return 0;
    }

    @Override
    public final void getOutline(Outline outline) {
        // The outline follows the same drawable choice as draw, but f is never used for it.
        if (this.container.h) {
            if (this.container.g != null) {
                this.container.g.getOutline(outline);
            }
        } else if (this.container.e != null) {
            this.container.e.getOutline(outline);
        }
    }

    /**
     * Alpha and colour filter are ignored; the container's drawables are drawn as they are.
     */
    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
