/*
 * Supplies a view outline taken from a ShapeableImageView's shape drawable. On first use it
 * creates that drawable from the view's j value, then sizes it to the view's b rectangle rounded
 * to whole pixels.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeableImageOutlineProvider extends ViewOutlineProvider {
    public final Rect bounds = new Rect();
    public final ShapeableImageView view;

    public ShapeableImageOutlineProvider(ShapeableImageView imageView) {
        this.view = imageView;
    }

    @Override
    public final void getOutline(View target, Outline outline) {
        ShapeableImageView imageView = this.view;
        // With no j set, the outline is left unchanged.
        if (imageView.j == null) {
            return;
        }
        if (imageView.h == null) {
            // The drawable is created once and cached on the view in h, so later calls reuse it.
            imageView.h = new MaterialShapeDrawable(imageView.j);
        }
        imageView.b.round(this.bounds);
        imageView.h.setBounds(this.bounds);
        imageView.h.getOutline(outline);
    }
}
