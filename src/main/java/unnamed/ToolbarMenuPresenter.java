/*
 * A menu presenter for a Toolbar that handles only expanding and collapsing one item's action
 * view; its other callbacks do nothing or return fixed values. Expanding puts view h and the
 * item's action view into the toolbar as j and moves the other children into list K. Collapsing
 * removes j and h and re-adds the children held in K. expandedItem links the steps: updateMenuView
 * collapses it once the menu no longer holds it, and initForMenu collapses it through the old menu
 * before switching menus.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements MenuViewPresenter {
    /**
     * Replaced by initForMenu; updateMenuView searches it for the expanded item.
     */
    public MenuBuilder menu;
    /**
     * Non-null only between a successful expand and the next collapse.
     */
    public Callback2 expandedItem;
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
    }

    @Override
    public final void updateMenuView(boolean z) {
        // The search compares identity. If the item is still in the menu nothing changes; if it is
        // gone, or there is no menu, the toolbar is restored.
        if (this.expandedItem != null) {
            MenuBuilder menuBuilder = this.menu;
            if (menuBuilder != null) {
                int size = menuBuilder.items.size();
                for (int i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            collapseItemActionView(this.expandedItem);
        }
    }

    @Override
    public final boolean onSubMenuSelected(ToolbarSubMenu subMenu) {
        return false;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(Callback2 callback2) {
        Toolbar toolbar = this.toolbar;
        View view = toolbar.j;
        // The action view is told it is collapsing while it is still attached.
        if (view instanceof ActionViewCollapsible) {
            ((ActionViewCollapsible) view).onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.j);
        toolbar.removeView(toolbar.h);
        toolbar.j = null;
        ArrayList arrayList = toolbar.K;
        // Expansion stored children from last to first, so re-adding from the end of K restores
        // their relative order. For example, children A, B, C are stored as C, B, A and re-added
        // as A, B, C.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView((View) arrayList.get(size));
        }
        // Clearing K lets the next expansion start with an empty list.
        arrayList.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        // The item is marked collapsed and the menu is told its items changed, so menu views
        // refresh.
        callback2.actionViewExpanded = false;
        callback2.menu.onItemsChanged(false);
        toolbar.w();
        return true;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
    }

    @Override
    public final boolean expandItemActionView(Callback2 callback2) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        // A View can have only one parent, so h is removed from any other parent before addView.
        ViewParent parent = toolbar.h.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.h);
            }
            toolbar.addView(toolbar.h);
        }
        View actionView = callback2.getActionView();
        toolbar.j = actionView;
        this.expandedItem = callback2;
        parent = actionView.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.j);
            }
            // extraFlags 2 marks the action view so the pass below keeps it in the toolbar.
            LayoutParams h = Toolbar.h();
            h.gravity = (toolbar.t & 112) | 8388611;
            h.extraFlags = 2;
            toolbar.j.setLayoutParams(h);
            toolbar.addView(toolbar.j);
        }
        // Hide every other child except the menu view while the action view is expanded
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            // Children with extraFlags 2, and view a, stay. The loop runs from the last index down
            // so that removeViewAt does not shift children not yet visited.
            if (!(((LayoutParams) childAt.getLayoutParams()).extraFlags == 2 || childAt == toolbar.a)) {
                toolbar.removeViewAt(childCount);
                toolbar.K.add(childAt);
            }
        }
        toolbar.requestLayout();
        // The item is marked expanded and the menu is notified. onActionViewExpanded runs only
        // after the view is laid out in the toolbar.
        callback2.actionViewExpanded = true;
        callback2.menu.onItemsChanged(false);
        actionView = toolbar.j;
        if (actionView instanceof ActionViewCollapsible) {
            ((ActionViewCollapsible) actionView).onActionViewExpanded();
        }
        toolbar.w();
        return true;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
        MenuBuilder menuBuilder2 = this.menu;
        // Any item expanded in the previous menu is collapsed through that menu before the new
        // menu replaces it, so the toolbar's hidden children are restored first.
        if (!(menuBuilder2 == null || this.expandedItem == null)) {
            menuBuilder2.collapseItemActionView(this.expandedItem);
        }
        this.menu = menuBuilder;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // No state is saved, and restore ignores whatever it receives.
        return null;
    }
}
