/*
 * Supplies a rounded-rectangle outline sized to the button rather than to the view passed in. The
 * kind chooses how the corner radius is found.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final ImageFilterButton button;

    public RoundedOutlineProvider(ImageFilterButton imageFilterButton, int i) {
        this.kind = i;
        this.button = imageFilterButton;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int kind = this.kind;
        ImageFilterButton button = this.button;
        switch(kind) {
            case 0:
                int width = button.getWidth();
                int height = button.getHeight();
                // The radius is half the shorter side times button.f. For example, a 100 by 60
                // button with f of 1.0 gives a radius of 30, which turns the short ends into full
                // semicircles.
                outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * button.f) / 2.0f);
                return;
            default:
                int width2 = button.getWidth();
                int height2 = button.getHeight();
                // Any nonzero kind uses button.g directly as the radius, whatever the button's
                // size.
                outline.setRoundRect(0, 0, width2, height2, button.g);
                return;
        }
    }
}
