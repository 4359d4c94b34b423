/*
 * Pads four views for system bars and display cutouts whenever window insets arrive, adding the
 * start and end insets to each view's stored padding. The first view's top becomes the top inset,
 * and the second view's bottom grows by the bottom inset. Computing from stored padding, not
 * current padding, keeps repeated inset passes from compounding.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;

    /**
     * The first view has no stored top padding, so its top is replaced by the top inset on every
     * pass.
     */
    public final int firstPaddingStart;
    public final int firstPaddingEnd;
    public final int firstPaddingBottom;

    public final int secondPaddingStart;
    public final int secondPaddingTop;
    public final int secondPaddingEnd;
    public final int secondPaddingBottom;

    public final int thirdPaddingStart;
    public final int thirdPaddingTop;
    public final int thirdPaddingEnd;
    public final int thirdPaddingBottom;

    public final int fourthPaddingStart;
    public final int fourthPaddingTop;
    public final int fourthPaddingEnd;
    public final int fourthPaddingBottom;

    public InsetsPaddingListener(View firstView, int firstPaddingStart, int firstPaddingEnd, int firstPaddingBottom, View secondView, int secondPaddingStart, int secondPaddingTop, int secondPaddingEnd, int secondPaddingBottom, View thirdView, int thirdPaddingStart, int thirdPaddingTop, int thirdPaddingEnd, int thirdPaddingBottom, View fourthView, int fourthPaddingStart, int fourthPaddingTop, int fourthPaddingEnd, int fourthPaddingBottom) {
        this.firstView = firstView;
        this.firstPaddingStart = firstPaddingStart;
        this.firstPaddingEnd = firstPaddingEnd;
        this.firstPaddingBottom = firstPaddingBottom;
        this.secondView = secondView;
        this.secondPaddingStart = secondPaddingStart;
        this.secondPaddingTop = secondPaddingTop;
        this.secondPaddingEnd = secondPaddingEnd;
        this.secondPaddingBottom = secondPaddingBottom;
        this.thirdView = thirdView;
        this.thirdPaddingStart = thirdPaddingStart;
        this.thirdPaddingTop = thirdPaddingTop;
        this.thirdPaddingEnd = thirdPaddingEnd;
        this.thirdPaddingBottom = thirdPaddingBottom;
        this.fourthView = fourthView;
        this.fourthPaddingStart = fourthPaddingStart;
        this.fourthPaddingTop = fourthPaddingTop;
        this.fourthPaddingEnd = fourthPaddingEnd;
        this.fourthPaddingBottom = fourthPaddingBottom;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // A single mask covering both system bars and display cutouts.
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Direction is read from the view this listener is attached to, not from each padded view,
        // and decides which physical side counts as start.
        boolean rtl = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Example: RTL with left 0 and right 48 gives insetStart 48 and insetEnd 0, so
        // setPaddingRelative puts the 48 back on the right.
        int insetStart = rtl ? systemInsets.right : systemInsets.left;
        int insetEnd = rtl ? systemInsets.left : systemInsets.right;

        // Each view keeps its initial padding, widened by the horizontal insets
        this.firstView.setPaddingRelative(this.firstPaddingStart + insetStart, systemInsets.top, this.firstPaddingEnd + insetEnd, this.firstPaddingBottom);
        // Only the second view absorbs the bottom inset, on top of its own bottom padding.
        this.secondView.setPaddingRelative(this.secondPaddingStart + insetStart, this.secondPaddingTop, this.secondPaddingEnd + insetEnd, this.secondPaddingBottom + systemInsets.bottom);
        this.thirdView.setPaddingRelative(this.thirdPaddingStart + insetStart, this.thirdPaddingTop, this.thirdPaddingEnd + insetEnd, this.thirdPaddingBottom);
        this.fourthView.setPaddingRelative(this.fourthPaddingStart + insetStart, this.fourthPaddingTop, this.fourthPaddingEnd + insetEnd, this.fourthPaddingBottom);

        // Returning CONSUMED stops the insets from being dispatched on to v's child views, so they
        // do not pad a second time.
        return WindowInsetsCompat.CONSUMED;
    }
}
