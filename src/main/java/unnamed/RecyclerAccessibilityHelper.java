/*
 * Accessibility delegate for a recycler view that hands event setup, node info and actions to its
 * layout manager. This is skipped whenever the view's Q() returns true or it has no layout
 * manager. The constructor builds an item delegate that is given this helper.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAccessibilityHelper extends AccessibilityDelegateBase {

    public final RecyclerView recyclerView;
    public final ItemAccessibilityHelper itemDelegate;

    public RecyclerAccessibilityHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // the field is still unassigned here, so this reads null
        ItemAccessibilityHelper current = ((RecyclerAccessibilityHelper) this).itemDelegate;
        if (current != null) {
            this.itemDelegate = current;
        } else {
            this.itemDelegate = new ItemAccessibilityHelper(this);
        }
    }

    @Override
    public final void onInitializeEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeEvent(view, accessibilityEvent);
        // Only events whose source view is a RecyclerView reach the layout manager.
        if (!(view instanceof RecyclerView) || this.recyclerView.Q()) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view;
        if (recyclerView.getLayoutManager() != null) {
            ListLayoutManager layoutManager = recyclerView.getLayoutManager();
            layoutManager.initializeAccessibilityEvent(accessibilityEvent);
        }
    }

    @Override
    public void onInitializeNodeInfo(View view, NodeInfoWrapper wrapper) {
        // The node is first filled by the default delegate, then the layout manager adds to it
        // using the view's c and n0 fields.
        defaultDelegate.onInitializeAccessibilityNodeInfo(view, wrapper.info);
        if (!this.recyclerView.Q() && this.recyclerView.getLayoutManager() != null) {
            ListLayoutManager layoutManager = this.recyclerView.getLayoutManager();
            RecyclerView recyclerView = layoutManager.recyclerView;
            layoutManager.initializeAccessibilityNodeInfo(recyclerView.c, recyclerView.n0, wrapper);
        }
    }

    @Override
    public final boolean performAction(View view, int action, Bundle bundle) {
        // The base handling comes first; the layout manager is asked only when the base did not
        // consume the action, and false is returned when it cannot be asked.
        if (super.performAction(view, action, bundle)) {
            return true;
        }
        if (!this.recyclerView.Q() && this.recyclerView.getLayoutManager() != null) {
            ListLayoutManager layoutManager = this.recyclerView.getLayoutManager();
            return layoutManager.performAccessibilityAction(action, bundle);
        }
        return false;
    }
}
