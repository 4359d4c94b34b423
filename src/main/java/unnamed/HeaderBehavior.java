/*
 * Drags and flings an AppBarLayout header by touch inside a CoordinatorLayout, moving it through
 * the abstract offset setter. k watches each event to decide when a gesture belongs to the header.
 * v then turns MOVE deltas into offset changes and turns UP into an OverScroller fling, which a
 * posted LayoutTaskRunnable carries on. The two methods share isBeingDragged, lastMotionY,
 * activePointerId and one VelocityTracker: k obtains the tracker on a claimed DOWN, and v recycles
 * it on UP or CANCEL. Both methods cast this to AppBarLayout.BaseBehavior and the view to
 * AppBarLayout, so the behavior only works on that pairing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

public abstract class HeaderBehavior extends ViewOffsetBehavior {
    public OverScroller scroller;
    public boolean isBeingDragged;
    public int lastMotionY;
    public VelocityTracker velocityTracker;
    /**
     * This is the pending fling step posted to the view. It is removed from the view's queue
     * before a new fling is posted.
     */
    public LayoutTaskRunnable flingRunnable;
    /**
     * Stays at -1 until the first call to k reads the scaled touch slop from ViewConfiguration.
     */
    public int touchSlop = -1;
    /**
     * The id of the pointer being tracked, or -1 when no drag is active.
     */
    public int activePointerId;

    public abstract int getTopBottomOffset();

    /**
     * v uses this for drags, passing explicit bounds. setHeaderTopOffset uses it for unbounded
     * moves.
     */
    public abstract int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, View view, int offset, int minOffset, int maxOffset);

    public HeaderBehavior() {
    }

    public HeaderBehavior(final int n) {
        super(n);
    }

    /**
     * Moves the header with no effective clamp, because it passes the full int range as the
     * bounds.
     */
    public final void setHeaderTopOffset(final CoordinatorLayout coordinatorLayout, final View view, final int n) {
        this.setHeaderTopBottomOffset(coordinatorLayout, view, n, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Returns true once a tracked drag has moved more than touchSlop away from lastMotionY. It
     * also returns true when a DOWN that starts a drag interrupts a running fling. Every other
     * event only feeds the velocity tracker and returns false.
     */
    @Override
    public final boolean k(final CoordinatorLayout coordinatorLayout, final View view, final MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE. lastMotionY changes only when the slop is exceeded, so small
        // moves add up against the DOWN position. For example, with a slop of 8 and lastMotionY at
        // 200, y of 205 is ignored and y of 210 claims the drag.
        if (motionEvent.getActionMasked() == 2 && this.isBeingDragged) {
            final int activePointerId = this.activePointerId;
            if (activePointerId == -1) {
                return false;
            }
            final int pointerIndex = motionEvent.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            final int y = (int)motionEvent.getY(pointerIndex);
            if (Math.abs(y - this.lastMotionY) > this.touchSlop) {
                this.lastMotionY = y;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN. The drag state is worked out again from scratch for each new
        // gesture.
        if (motionEvent.getActionMasked() == 0) {
            this.activePointerId = -1;
            final int x = (int)motionEvent.getX();
            final int y = (int)motionEvent.getY();
            final AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior)this;
            final AppBarLayout appBarLayout = (AppBarLayout)view;
            final Reference t = baseBehavior.t;
            boolean canDrag;
            // When a scrolling child is referenced, a drag starts only if that child exists, is
            // shown and cannot scroll further up, so a list that is not yet at its top keeps the
            // gesture. Without a reference, coordinatorLayout.t alone decides.
            if (t != null) {
                final View scrollingChild = (View)t.get();
                if (scrollingChild == null || !scrollingChild.isShown() || scrollingChild.canScrollVertically(-1)) {
                    canDrag = false;
                }
                else {
                    canDrag = coordinatorLayout.t(view, x, y);
                }
            }
            else {
                canDrag = coordinatorLayout.t(view, x, y);
            }
            this.isBeingDragged = canDrag;
            if (this.isBeingDragged) {
                this.lastMotionY = y;
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                // A DOWN during a running fling aborts the fling and claims the gesture at once.
                // On this early return the DOWN is not added to the tracker.
                final OverScroller scroller = this.scroller;
                if (scroller != null && !scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        final VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        return false;
    }

    /**
     * Returns true while a drag is active, or after an UP that found a velocity tracker. It
     * handles MOVE, UP, CANCEL and POINTER_UP. Each event it does not return early on is added to
     * the velocity tracker if one is still held.
     */
    @Override
    public final boolean v(final CoordinatorLayout coordinatorLayout, final View view, final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        int result = 0;
        handleEvent: {
            // Action 1 is ACTION_UP, 2 is ACTION_MOVE, 3 is ACTION_CANCEL and 6 is
            // ACTION_POINTER_UP. Any other action breaks out without changing the drag state.
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    final int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    if (pointerIndex == -1) {
                        return false;
                    }
                    final int y = (int)motionEvent.getY(pointerIndex);
                    final int lastMotionY = this.lastMotionY;
                    // dy is positive when the finger moves up. The requested offset is the current
                    // offset minus dy, bounded by -getDownNestedScrollRange() + getTopInset() and
                    // 0. For example, lastMotionY of 300 and y of 280 give dy of 20, so an offset
                    // of -10 is asked to become -30.
                    final int dy = lastMotionY - y;
                    this.lastMotionY = y;
                    final AppBarLayout appBarLayout = (AppBarLayout)view;
                    final int minOffset = -appBarLayout.getDownNestedScrollRange();
                    this.setHeaderTopBottomOffset(coordinatorLayout, view, this.getTopBottomOffset() - dy, minOffset + appBarLayout.getTopInset(), 0);
                    break handleEvent;
                }
                else {
                    if (actionMasked != 3) {
                        result = 0;
                        if (actionMasked != 6) {
                            break handleEvent;
                        }
                        // On a secondary pointer lift, tracking switches to index 1 if index 0
                        // lifted, and to index 0 otherwise. Adding 0.5 rounds a non-negative y to
                        // the nearest pixel.
                        int newPointerIndex = 0;
                        if (motionEvent.getActionIndex() == 0) {
                            newPointerIndex = 1;
                        }
                        this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                        this.lastMotionY = (int)(motionEvent.getY(newPointerIndex) + 0.5f);
                        break handleEvent;
                    }
                    result = 0;
                }
            }
            else {
                final VelocityTracker velocityTracker;
                if ((velocityTracker = this.velocityTracker) != null) {
                    velocityTracker.addMovement(motionEvent);
                    // A unit of 1000 gives the velocity in pixels per second, which is what the
                    // fling expects.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    final float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                    final AppBarLayout appBarLayout = (AppBarLayout)view;
                    // The fling starts at the current offset and is bounded between
                    // -getTotalScrollRange() and 0.
                    final int minOffset = -appBarLayout.getTotalScrollRange();
                    final LayoutTaskRunnable flingRunnable = this.flingRunnable;
                    if (flingRunnable != null) {
                        view.removeCallbacks(flingRunnable);
                        this.flingRunnable = null;
                    }
                    if (this.scroller == null) {
                        this.scroller = new OverScroller(view.getContext());
                    }
                    this.scroller.fling(0, this.getTopAndBottomOffset(), 0, Math.round(yVelocity), 0, 0, minOffset, 0);
                    // If the scroller still has distance to cover, a LayoutTaskRunnable carries
                    // the fling on at the next animation frame. Otherwise G is called directly,
                    // followed by e when appBarLayout.r is set.
                    if (this.scroller.computeScrollOffset()) {
                        view.postOnAnimation(this.flingRunnable = new LayoutTaskRunnable(this, coordinatorLayout, view, 3));
                    }
                    else {
                        ((AppBarLayout.BaseBehavior)this).G(coordinatorLayout, appBarLayout);
                        if (appBarLayout.r) {
                            appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.D(coordinatorLayout)));
                        }
                    }
                    result = 1;
                }
                else {
                    result = 0;
                }
            }
            // Both UP and CANCEL end the drag here and release the tracker, so the trailing
            // addMovement is skipped for them.
            this.isBeingDragged = false;
            this.activePointerId = -1;
            final VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        final VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        return this.isBeingDragged || result != 0;
    }
}
