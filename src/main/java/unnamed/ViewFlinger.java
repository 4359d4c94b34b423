/*
 * Drives RecyclerView fling and smooth-scroll animations one frame at a time. fling and
 * smoothScroll zero the last-seen position, make sure the OverScroller uses the wanted
 * interpolator, start it from origin 0 and post this runnable for the next animation frame. run
 * turns the scroller's movement since the previous frame into deltas, offers them to nested
 * scrolling before and after the RecyclerView scrolls itself, and reposts until the scroll ends.
 * The inRun and postponed flags make scheduling calls made during run wait until the frame
 * finishes.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class ViewFlinger implements Runnable {

    public final RecyclerView recyclerView;

    public Interpolator interpolator;

    /**
     * Scroller positions at the previous frame; run subtracts them from the current positions to
     * get each frame's delta, so they are zeroed whenever a scroll restarts at origin 0.
     */
    public int lastX;

    public int lastY;

    /**
     * True only while run is processing a frame; scheduleAnimation then sets postponed instead of
     * posting.
     */
    public boolean inRun;

    /**
     * Set by a scheduleAnimation call made during run; at the end of the frame, run reposts itself
     * if it is set.
     */
    public boolean postponed;

    /**
     * Replaced whenever the interpolator changes, because here the interpolator reaches the
     * OverScroller only through its constructor.
     */
    public OverScroller scroller;

    public ViewFlinger(RecyclerView recyclerView) {
        ScrollInterpolator defaultInterpolator = RecyclerView.P0;
        this.inRun = false;
        this.postponed = false;
        this.recyclerView = recyclerView;
        this.interpolator = defaultInterpolator;
        this.scroller = new OverScroller(recyclerView.getContext(), defaultInterpolator);
    }

    public final void fling(int velocityX, int velocityY) {
        RecyclerView recyclerView = this.recyclerView;
        // State 2 is RecyclerView's settling state.
        recyclerView.setScrollState(2);
        this.lastY = 0;
        this.lastX = 0;
        Interpolator current = this.interpolator;
        ScrollInterpolator defaultInterpolator = RecyclerView.P0;
        // Flings always use the default interpolator, so a scroller left with a custom one by
        // smoothScroll is rebuilt.
        if (current != defaultInterpolator) {
            this.interpolator = defaultInterpolator;
            this.scroller = new OverScroller(this.recyclerView.getContext(), defaultInterpolator);
        }

        // Unbounded limits on both axes mean the scroller never clamps the fling; where it stops
        // depends on how much run manages to consume.
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.scheduleAnimation();
    }

    // Posts this runnable for the next animation frame, or defers it while run() is active
    public final void scheduleAnimation() {
        if (this.inRun) {
            this.postponed = true;
        } else {
            View view = this.recyclerView;
            // Removing any pending post first keeps at most one post of this runnable queued.
            view.removeCallbacks(this);
            WeakHashMap viewMap = DropPermissionHelper.viewMap;
            view.postOnAnimation(this);
        }
    }

    public final void smoothScroll(int dx, int dy, int duration, Interpolator interpolator) {
        RecyclerView recyclerView = this.recyclerView;
        // Integer.MIN_VALUE means no duration was given. The longer axis is used, and a tie goes
        // to the vertical axis. Example: dy 500 and height 1000 give (500/1000 + 1) * 300 = 450
        // ms, and the result is capped at 2000. A zero-sized view with a nonzero distance divides
        // to infinity and ends at the 2000 cap.
        if (duration == Integer.MIN_VALUE) {
            // Derive the duration from the distance along the dominant axis relative to the view size
            int absDx = Math.abs(dx);
            int absDy = Math.abs(dy);
            int horizontal = (absDx <= absDy) ? 0 : 1;
            duration = absDy;
            if (horizontal != 0) {
                duration = absDx;
            }

            float containerSize;
            if (horizontal != 0) {
                containerSize = recyclerView.getWidth();
            } else {
                containerSize = recyclerView.getHeight();
            }

            int computed = (int) (((float) duration / containerSize + 1.0f) * 300.0f);

            duration = Math.min(computed, 2000);
        }

        Interpolator resolvedInterpolator = interpolator;
        // A null interpolator falls back to the default RecyclerView.P0.
        if (interpolator == null) {
            resolvedInterpolator = RecyclerView.P0;
        }

        if (this.interpolator != resolvedInterpolator) {
            this.interpolator = resolvedInterpolator;
            this.scroller = new OverScroller(recyclerView.getContext(), resolvedInterpolator);
        }

        this.lastY = 0;
        this.lastX = 0;
        recyclerView.setScrollState(2);
        // Starts at 0,0 to match the zeroed lastX/lastY, so the first frame's delta equals the
        // scroller's first position.
        this.scroller.startScroll(0, 0, dx, dy, duration);
        this.scheduleAnimation();
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;

        int[] consumed = recyclerView.z0;
        // When t is null, the pending post is removed and the scroller aborted, and none of the
        // frame work or the scroll-state reset below runs.
        if (recyclerView.t == null) {
            recyclerView.removeCallbacks(this);
            this.scroller.abortAnimation();
        } else {
            this.postponed = false;
            // Set before any work, so scheduleAnimation calls made during this frame only mark
            // postponed.
            this.inRun = true;

            recyclerView.q();
            OverScroller scroller = this.scroller;
            // computeScrollOffset returns false once the animation has ended; then only the
            // closing bookkeeping below runs.
            if (scroller.computeScrollOffset()) {
                int currX = scroller.getCurrX();
                int currY = scroller.getCurrY();
                // Example: lastY 120 and currY 150 give dy 30 for this frame.
                int dx = currX - this.lastX;
                int dy = currY - this.lastY;
                this.lastX = currX;
                this.lastY = currY;
                int unconsumedX = RecyclerView.p(dx, recyclerView.O, recyclerView.Q, recyclerView.getWidth());
                int unconsumedY = RecyclerView.p(dy, recyclerView.P, recyclerView.R, recyclerView.getHeight());

                // consumed is one shared two-slot array; it is zeroed before each call that fills
                // it, so each reading reflects only that call, and the amount taken is then
                // subtracted from what remains.
                consumed[0] = 0;
                consumed[1] = 0;
                if (recyclerView.w(unconsumedX, unconsumedY, 1, consumed, null)) {
                    unconsumedX -= consumed[0];
                    unconsumedY -= consumed[1];
                }

                // Over-scroll mode 2 is View.OVER_SCROLL_NEVER, in which case this step is
                // skipped.
                if (recyclerView.getOverScrollMode() != 2) {
                    recyclerView.o(unconsumedX, unconsumedY);
                }
                int consumedX = 0, consumedY = 0;
                // When s is null, consumedX and consumedY stay 0 and the whole delta remains
                // unconsumed.
                if (recyclerView.s != null) {
                    consumed[0] = 0;
                    consumed[1] = 0;
                    recyclerView.i0(consumed, unconsumedX, unconsumedY);
                    consumedX = consumed[0];
                    consumedY = consumed[1];
                    unconsumedX -= consumedX;
                    unconsumedY -= consumedY;
                    SmoothScrollTask smoothScroller = recyclerView.t.e;

                    // Only a running smooth scroller past its initial run gets progress. With zero
                    // items it stops, and a target past the end is clamped first; for example,
                    // target 12 with 10 items becomes 9.
                    if (smoothScroller != null && !smoothScroller.pendingInitialRun && smoothScroller.running) {
                        int itemCount = recyclerView.n0.b();
                        if (itemCount == 0) {
                            smoothScroller.stop();
                        } else if (smoothScroller.targetPosition >= itemCount) {
                            smoothScroller.targetPosition = itemCount - 1;
                            smoothScroller.onAnimation(consumedX, consumedY);
                        } else {
                            smoothScroller.onAnimation(consumedX, consumedY);
                        }
                    }
                }
                if (!recyclerView.v.isEmpty()) {
                    recyclerView.invalidate();
                }
                consumed[0] = 0;
                consumed[1] = 0;
                // The leftover after the view's own scroll, together with what the view took, is
                // offered to x; what x takes is removed to give remainingX and remainingY.
                recyclerView.x(consumedX, consumedY, unconsumedX, unconsumedY, null, 1, consumed);
                int remainingX = unconsumedX - consumed[0];
                int remainingY = unconsumedY - consumed[1];
                // y is called only when the view itself moved this frame.
                if (consumedX != 0 || consumedY != 0) {
                    recyclerView.y(consumedX, consumedY);
                }
                if (!RecyclerView.d(recyclerView)) {
                    recyclerView.invalidate();
                }
                // An axis counts as finished when its current position equals its final position.
                int finishedX = scroller.getCurrX() == scroller.getFinalX() ? 1 : 0;
                int finishedY = scroller.getCurrY() == scroller.getFinalY() ? 1 : 0;

                int done;
                // The scroll continues only if the scroller is unfinished and some unfinished axis
                // had nothing left over; a leftover means that axis hit its limit. Example: a
                // vertical fling at the bottom leaves remainingY 15 on the unfinished y axis,
                // while x is already at its final 0, so done becomes 1.
                if (!scroller.isFinished() && (finishedX == 0 && remainingX == 0 || (finishedY == 0 && remainingY == 0))) {
                    done = 0;
                } else {
                    done = 1;
                }

                SmoothScrollTask pendingScroller = recyclerView.t.e;
                // A smooth scroller still awaiting its initial run forces another frame even when
                // the scroll is done.
                if (pendingScroller != null && pendingScroller.pendingInitialRun || done == 0) {
                    this.scheduleAnimation();
                    PrefetchWorker prefetchWorker = recyclerView.l0;
                    if (prefetchWorker != null) {
                        prefetchWorker.schedulePrefetch(recyclerView, consumedX, consumedY);
                    }
                } else {
                    // Feed the remaining velocity into the edge effects
                    if (recyclerView.getOverScrollMode() != 2) {
                        // The scroller's speed takes the sign of each axis's leftover. Negative X
                        // goes to O, positive X to Q, negative Y to P and positive Y to R, and
                        // each passes the speed's magnitude to onAbsorb only if that object
                        // reports isFinished.
                        int velocity = (int) scroller.getCurrVelocity();
                        int velocityX;
                        if (remainingX < 0) {
                            velocityX = -velocity;
                        } else if (remainingX > 0) {
                            velocityX = velocity;
                        } else {
                            velocityX = 0;
                        }
                        int velocityY;
                        if (remainingY < 0) {
                            velocityY = -velocity;
                        } else if (remainingY > 0) {
                            velocityY = velocity;
                        } else {
                            velocityY = 0;
                        }
                        if (velocityX < 0) {
                            recyclerView.A();
                            if (recyclerView.O.isFinished()) {
                                recyclerView.O.onAbsorb(-velocityX);
                            }
                        } else if (velocityX > 0) {
                            recyclerView.B();
                            if (recyclerView.Q.isFinished()) {
                                recyclerView.Q.onAbsorb(velocityX);
                            }
                        }
                        if (velocityY < 0) {
                            recyclerView.C();
                            if (recyclerView.P.isFinished()) {
                                recyclerView.P.onAbsorb(-velocityY);
                            }
                        } else if (velocityY > 0) {
                            recyclerView.z();
                            if (recyclerView.R.isFinished()) {
                                recyclerView.R.onAbsorb(velocityY);
                            }
                        }
                        if (velocityX != 0 || velocityY != 0) {
                            recyclerView.postInvalidateOnAnimation();
                        }
                    }
                    // When N0 is set, every entry of m0's positions becomes -1 and its count is
                    // reset to 0, so stale entries are discarded.
                    if (RecyclerView.N0) {
                        Reader prefetchRegistry = recyclerView.m0;
                        int[] positions = (int[]) prefetchRegistry.positions;
                        if (positions != null) {
                            Arrays.fill(positions, -1);
                        }
                        prefetchRegistry.count = 0;
                    }
                }
                // On API 35 and above, the absolute scroller velocity is passed to
                // ViewFrameVelocity.applyContentVelocity on every active frame.
                if (Build.VERSION.SDK_INT >= 35) {
                    ViewFrameVelocity.applyContentVelocity(recyclerView, Math.abs(scroller.getCurrVelocity()));
                }
            }

            SmoothScrollTask currentScroller = recyclerView.t.e;
            // Runs even when computeScrollOffset returned false, so a smooth scroller awaiting its
            // initial run still gets a zero-delta call.
            if (currentScroller != null && currentScroller.pendingInitialRun) {
                currentScroller.onAnimation(0, 0);
            }
            this.inRun = false;
            // postponed was set by a scheduleAnimation call during this frame, so the runnable is
            // reposted now that inRun is false; otherwise the scroll state returns to 0 (idle) and
            // q0(1) is called.
            if (this.postponed) {
                recyclerView.removeCallbacks(this);
                WeakHashMap viewMap = DropPermissionHelper.viewMap;
                recyclerView.postOnAnimation(this);
            } else {
                recyclerView.setScrollState(0);
                recyclerView.q0(1);
            }
        }

    }
}
