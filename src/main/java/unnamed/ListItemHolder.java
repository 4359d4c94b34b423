/*
 * Groups a ListItemLayout with a SwitchRunnable bound to this holder, plus a pending width and
 * height flagged by isPending.
 */
package unnamed;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemHolder {
    public final ListItemLayout itemLayout;
    public final SwitchRunnable callback;
    public boolean isPending;
    public int pendingWidth;
    public int pendingHeight;

    public ListItemHolder(ListItemLayout itemLayout) {
        this.itemLayout = itemLayout;
        this.callback = new SwitchRunnable(this, 29);
    }
}
