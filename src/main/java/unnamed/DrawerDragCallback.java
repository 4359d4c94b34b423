/*
 * Drives dragging of one drawer of a DrawerLayout through DragHelper callbacks. It decides which
 * child may be captured and clamps its horizontal movement to the span between closed and open. As
 * the drawer moves it reports the visible fraction back to the layout, and on release it picks
 * open or closed as the settle target. Each instance serves the side given by gravity, and
 * capturing its drawer passes the opposite-side drawer to layout.c.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerDragCallback extends ErrorReporter {

    /**
     * Not set by the constructor; it must be assigned before any drag callback runs, because
     * several of them call it.
     */
    public DragHelper dragHelper;
    public final DrawerLayout layout;
    public final LobbyHolder peekRunnable;
    public final int gravity;

    public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
        this.layout = drawerLayout;
        peekRunnable = new LobbyHolder(this, 12);
        this.gravity = gravity;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        View toCapture;
        // Bit 1 of edgeFlags marks the left edge; any other edge is treated as the right one.
        if ((edgeFlags & 1) == 1) {
            toCapture = layout.e(Gravity.LEFT);
        } else {
            toCapture = layout.e(Gravity.RIGHT);
        }
        // A child found for that side is captured with the given pointer only when layout.g
        // returns 0 for it.
        if (toCapture != null && layout.g(toCapture) == 0) {
            dragHelper.captureChildView(pointerId, toCapture);
        }
    }

    @Override
    public final void peekDrawer() {
        LobbyHolder peek = peekRunnable;
        // Posts peekRunnable to the layout's queue to run after 160 ms instead of running it now.
        layout.postDelayed(peek, 160L);
    }

    @Override
    public final void onViewCaptured(View view, int capturedChildIndex) {
        ((DrawerLayoutParams) view.getLayoutParams()).isPeeking = false;
        // Any gravity other than LEFT counts as right, so the opposite side is computed as LEFT
        // for it.
        int otherGravity = gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT;
        DrawerLayout tColor1 = layout;
        View otherDrawer = tColor1.e(otherGravity);
        if (otherDrawer != null) {
            tColor1.c(otherDrawer, true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        View capturedView = dragHelper.capturedView;
        layout.q(state, capturedView);
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top) {
        int childWidth = changedView.getWidth();
        float offset;
        if (layout.b(Gravity.LEFT, changedView)) {
            // Fraction of the drawer on screen. For a 300 px left drawer at left -150 it is (300 -
            // 150) / 300 = 0.5, and at left -300 it is 0.
            offset = (float) (childWidth + left) / (float) childWidth;
        } else {
            int width = layout.getWidth();
            // Right drawer: in a 1080 px layout, a 300 px drawer at left 780 gives (1080 - 780) /
            // 300 = 1, fully open.
            offset = (float) (width - left) / (float) childWidth;
        }
        DrawerLayout tColor5 = layout;

        tColor5.n(changedView, offset);

        // A drawer with nothing on screen is made invisible rather than merely drawn off-screen.
        int visibility = offset == 0.0F ? View.INVISIBLE : View.VISIBLE;

        changedView.setVisibility(visibility);

        tColor5.invalidate();
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        int left;
        int[] tColors = DrawerLayout.K;
        float offset = ((DrawerLayoutParams) releasedChild.getLayoutParams()).onScreen;
        int childWidth = releasedChild.getWidth();
        DrawerLayout tColor5;

        tColor5 = this.layout;
        if (tColor5.b(Gravity.LEFT, releasedChild)) {
            // The drawer settles open at 0 when flung right, or when released at rest with more
            // than half showing. Otherwise it slides fully off to -childWidth.
            left = xvel > 0.0F || (xvel == 0.0F && offset > 0.5F) ? 0 : -childWidth;

        } else {
            int width = tColor5.getWidth();

            // Mirror rule for the right side: a leftward fling, or a still release past half,
            // opens it at width - childWidth; otherwise it parks at width.
            if (xvel < 0.0F || (xvel == 0.0F && offset > 0.5F)) {
                left = width - childWidth;
            } else {
                left = width;
            }
        }
        DragHelper tColor6 = this.dragHelper;
        int top = releasedChild.getTop();
        tColor6.settleCapturedViewAt(left, top);
        // Invalidates so the layout redraws while the helper settles the view.
        tColor5.invalidate();
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View child) {
        if (DrawerLayout.k(child)) {
            DrawerLayout tColor2 = layout;
            int gravity = this.gravity;
            // Capture needs k(child) to hold, layout.b to match this callback's gravity, and
            // layout.g to return 0.
            return tColor2.b(gravity, child) &&
                    tColor2.g(child) == 0;
        }
        return false;
    }

    @Override
    public final int clampViewPositionHorizontal(int left, View child) {
        if (layout.b(Gravity.LEFT, child)) {
            int childWidth = child.getWidth();
            // A left drawer's left edge is held in [-childWidth, 0]. For a 300 px child, 50
            // becomes 0 and -400 becomes -300.
            return Math.max(-childWidth, Math.min(left, 0));
        } else {
            int width = layout.getWidth();
            int d = width - child.getWidth();
            // A right drawer's left edge is held in [parentWidth - childWidth, parentWidth].
            return Math.max(d, Math.min(left, width));
        }
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // Returning the current top keeps the drag purely horizontal.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        // A zero range for children that fail k tells the drag helper they cannot be dragged
        // sideways.
        if (DrawerLayout.k(child)) {
            return child.getWidth();
        } else {
            return 0;
        }
    }
}
