/*
 * View action that, when built with expand set to true, widens the toolbar to match its parent.
 * When expand is false, apply does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarWidthAction implements ViewAction {

    public final boolean expand;
    public final Toolbar toolbar;

    /**
     * activityRef is not kept.
     */
    public ToolbarWidthAction(ActivityRef activityRef, boolean expand, Toolbar toolbar) {
        this.expand = expand;
        this.toolbar = toolbar;
    }

    @Override
    public final void apply(LayoutState state) {
        if (expand) {
            // Stretch the toolbar to its parent's width
            View toolbar = this.toolbar;
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Setting the params again requests a new layout, so the width change takes effect.
            toolbar.setLayoutParams(params);
        }
    }
}
