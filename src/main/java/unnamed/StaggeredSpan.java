/*
 * Tracks the views placed in one span of a StaggeredGridLayoutManager and caches two lines for
 * that span. The start line comes from layoutManager.r.e on the first view and the end line from
 * r.b on the view fetched by ListUtils.getFromEnd. Both are computed lazily, with
 * Integer.MIN_VALUE meaning not yet known, and clear resets them along with the view list. The
 * manager's w flag reverses the scan order used by the visible-position and focus searches.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public final class StaggeredSpan {
    public final ArrayList views;
    /**
     * Integer.MIN_VALUE marks both caches as empty. A stored value is reused until clear resets
     * it.
     */
    public int cachedStart;
    public int cachedEnd;
    public int deletedSize;
    public final StaggeredGridLayoutManager layoutManager;
    public final int spanIndex;

    public StaggeredSpan(StaggeredGridLayoutManager layoutManager, int spanIndex) {
        this.layoutManager = layoutManager;
        this.views = new ArrayList();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.deletedSize = 0;
        this.spanIndex = spanIndex;
    }

    public final void updateCachedEnd() {
        // Needs at least one view; getEndLine checks the size before calling.
        View view = (View)ListUtils.getFromEnd(this.views, 1);
        PageLayoutParams lp = (PageLayoutParams)view.getLayoutParams();
        this.cachedEnd = this.layoutManager.r.b(view);
    }

    public final void clear() {
        this.views.clear();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.deletedSize = 0;
    }

    /**
     * When w is set the scan runs from the last index down, otherwise from index 0 up;
     * findLastVisiblePosition uses the opposite order.
     */
    public final int findFirstVisiblePosition() {
        return this.layoutManager.w
            ? this.findVisiblePosition(views.size() - 1, -1)
            : this.findVisiblePosition(0, views.size());
    }

    public final int findLastVisiblePosition() {
        return this.layoutManager.w
            ? this.findVisiblePosition(0, views.size())
            : this.findVisiblePosition(views.size() - 1, -1);
    }

    /**
     * end is exclusive and the step follows the direction, so (size - 1, -1) walks back to index
     * 0. The bounds come from r.k() and r.g(), and each view's span from r.e and r.b.
     */
    public final int findVisiblePosition(int start, int end) {
        StaggeredGridLayoutManager layoutManager = this.layoutManager;
        int visibleStart = layoutManager.r.k();
        int visibleEnd = layoutManager.r.g();

        // Direction of iteration
        int step = (end > start) ? 1 : -1;

        // Iterate over views
        for (int i = start; i != end; i += step) {
            View view = (View)this.views.get(i);

            int viewStart = layoutManager.r.e(view);
            int viewEnd = layoutManager.r.b(view);

            // Visibility checks
            boolean startVisible = (viewStart <= visibleEnd);
            boolean endVisible   = (viewEnd   >= visibleStart);

            // If both ends intersect, check if fully visible
            if (startVisible && endVisible) {
                // Only a view that overlaps the range without lying fully inside it is returned.
                // With bounds 0 to 100, a view spanning 90 to 150 is returned, while one spanning
                // 10 to 50 is skipped.
                boolean fullyVisible = (viewStart >= visibleStart)
                    && (viewEnd   <= visibleEnd);

                if (!fullyVisible) {
                    return LayoutManagerBase.getPosition(view);
                }
            }
        }
        // Also returned for an empty list.
        return -1;
    }

    public final int getEndLine(int invalidValue) {
        if (this.cachedEnd != Integer.MIN_VALUE) {
            return this.cachedEnd;
        } else if (this.views.size() == 0) {
            // invalidValue is returned only when nothing is cached and the span holds no views.
            return invalidValue;
        } else {
            this.updateCachedEnd();
            return this.cachedEnd;
        }
    }

    public final View findFocusableView(int fromPosition, int direction) {
        StaggeredGridLayoutManager layoutManager = this.layoutManager;
        View result = null;

        // Scans from the front and keeps the last view in the unbroken run that qualifies. With w
        // unset, views at positions 2, 4 and 6, and fromPosition 5, the scan stops at 6 and
        // returns the view at 4.
        if (direction == -1) {
            // Iterate forward through views, stopping at the first one that does not qualify
            for (int i = 0, size = this.views.size(); i < size; i++) {
                View candidate = (View)this.views.get(i);

                if ((!layoutManager.w || LayoutManagerBase.getPosition(candidate) > fromPosition)
                    && (layoutManager.w || LayoutManagerBase.getPosition(candidate) < fromPosition)
                    && candidate.hasFocusable()) {
                    result = candidate;
                } else {
                    break;
                }
            }
        } else {
            // Iterate backward through views, stopping at the first one that does not qualify
            for (int i = this.views.size() - 1; i >= 0; i--) {
                View candidate = (View)this.views.get(i);

                // Mirrors the forward scan from the back. With w unset, positions must exceed
                // fromPosition, and with w set they must be below it.
                if ((!layoutManager.w || LayoutManagerBase.getPosition(candidate) < fromPosition)
                    && (layoutManager.w || LayoutManagerBase.getPosition(candidate) > fromPosition)
                    && candidate.hasFocusable()) {
                    result = candidate;
                } else {
                    break;
                }
            }
        }

        // Null when the first view examined already fails, or when there are no views.
        return result;
    }

    public final int getStartLine(int invalidValue) {
        if (this.cachedStart != Integer.MIN_VALUE) {
            return this.cachedStart;
        } else if (this.views.size() == 0) {
            return invalidValue;
        } else {
            // Get the first view in this span
            View view = (View)this.views.get(0);
            // The first view's r.e value becomes the cached start line.
            PageLayoutParams lp = (PageLayoutParams)view.getLayoutParams();

            // Compute the start line from the root layout manager
            this.cachedStart = layoutManager.r.e(view);

            return this.cachedStart;
        }
    }
}
