package unnamed;

import android.view.View;

/** Kind 1: the move-list sheet's fighter grid takes as many columns as 120 dp cells fit in its width. */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final DialogHolder holder;
    public final int kind;

    public LayoutChangeHandler(DialogHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int columns = Math.max(1, (int) ((right - left) / (120 * v.getResources().getDisplayMetrics().density)));
        if (columns != holder.fighterLayout.getSpanCount()) v.post(() -> holder.fighterLayout.setSpanCount(columns));
    }
}
