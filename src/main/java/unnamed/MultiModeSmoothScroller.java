/*
 * Smooth scroller whose behaviour depends on a mode flag and a target object whose type follows
 * that mode. Mode 0 casts the target to CarouselLayoutManager and uses it for scroll vectors and
 * for the distance that brings a child into place, on one axis at a time. Mode 1 casts the target
 * to BaseSnapHelper, sets its own per-pixel speed, caps scroll time and aims each found view at
 * the helper's snap distance. Any other mode, and any method a mode does not handle, defers to the
 * base scroller.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class MultiModeSmoothScroller extends BaseSmoothScroller {
    public final int mode;
    /**
     * A CarouselLayoutManager in mode 0 and a BaseSnapHelper in mode 1; the casts throw if mode
     * and target do not match.
     */
    public final Object target;

    public MultiModeSmoothScroller(int mode, Context context, Object target) {
        super(context);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        switch (this.mode) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // The x distance is computed only when u is set and S0 returns true; otherwise 0
                // keeps this axis still.
                if (carouselLayoutManager.u == null || !carouselLayoutManager.S0()) {
                    return 0;
                }
                int position = CarouselLayoutHelper.getPosition(view);
                return (int) (carouselLayoutManager.p - carouselLayoutManager.P0(position, carouselLayoutManager.O0(position)));
            default:
                return super.calculateDxToMakeVisible(view, snapPreference);
        }
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        switch (this.mode) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Mirror of the x case: the y distance is computed only when S0 returns false, so
                // for a given carousel state at most one axis moves.
                if (carouselLayoutManager.u == null || carouselLayoutManager.S0()) {
                    return 0;
                }
                int position = CarouselLayoutHelper.getPosition(view);
                return (int) (carouselLayoutManager.p - carouselLayoutManager.P0(position, carouselLayoutManager.O0(position)));
            default:
                return super.calculateDyToMakeVisible(view, snapPreference);
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.mode) {
            case 1:
                // Example: at 480 dpi this gives 100 / 480, about 0.208 per pixel.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    @Override
    public int calculateTimeForScrolling(int i) {
        switch (this.mode) {
            case 1:
                // Caps every scroll at 100 however long the distance, so a long jump takes no
                // longer than a short one past that point.
                return Math.min(100, super.calculateTimeForScrolling(i));
            default:
                return super.calculateTimeForScrolling(i);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int i) {
        switch (this.mode) {
            case 0:
                return ((CarouselLayoutManager) this.target).a(i);
            default:
                return super.computeScrollVectorForPosition(i);
        }
    }

    @Override
    public void onTargetFound(View view, ScrollAction action) {
        switch (this.mode) {
            case 1:
                BaseSnapHelper snapHelper = (BaseSnapHelper) this.target;
                int[] distance = snapHelper.calculateDistanceToFinalSnap(snapHelper.recyclerView.getLayoutManager(), view);
                int i = distance[0];
                int i2 = distance[1];
                // The time for the longer axis is divided by 0.3356 and rounded up. Example: a
                // capped 100 becomes ceil(297.97) = 298.
                int time = (int) Math.ceil(calculateTimeForScrolling(Math.max(Math.abs(i), Math.abs(i2))) / 0.3356d);
                // A zero duration leaves the action unchanged.
                if (time > 0) {
                    action.dx = i;
                    action.dy = i2;
                    action.duration = time;
                    action.interpolator = this.interpolator;
                    action.changed = true;
                    return;
                }
                return;
            default:
                super.onTargetFound(view, action);
                return;
        }
    }
}
