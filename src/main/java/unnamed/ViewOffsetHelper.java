/*
 * Keeps a view shifted so that its top sits targetTop below baseTop and its left returns to
 * baseLeft.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public final View view;
    public int baseTop;
    public int baseLeft;
    public int targetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // The offset is relative to the current position: with baseTop 100, top 130 and targetTop
        // 20 it is 20-30=-10, which leaves the top at 120.
        int topAndBottom = this.targetTop - (this.view.getTop() - this.baseTop);
        WeakHashMap weakHashMap = DropPermissionHelper.cache;
        View view = this.view;
        view.offsetTopAndBottom(topAndBottom);
        view.offsetLeftAndRight(0 - (view.getLeft() - this.baseLeft));
    }

    public final boolean setTargetTop(int i) {
        if (this.targetTop != i) {
            this.targetTop = i;
            applyOffsets();
            return true;
        }
        return false;
    }
}
