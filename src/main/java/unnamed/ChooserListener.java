/*
 * Routes click, long-click, item-click and dismiss events from an ActivityChooserView back to that
 * view. The click handlers compare the event's view with the view's f and d fields and reject any
 * other view with IllegalArgumentException. Dismissal is forwarded to the external listener m and
 * then closes the menu reachable through g.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActivityChooserView;

public final class ChooserListener implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener, PopupWindow.OnDismissListener {
    public final ActivityChooserView chooserView;

    public ChooserListener(ActivityChooserView activityChooserView) {
        this.chooserView = activityChooserView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityChooserView activityChooserView = this.chooserView;
        ChooserAdapter adapter = activityChooserView.a;
        if (view == activityChooserView.f) {
            activityChooserView.a();
            adapter.getClass();
            throw null;
        }
        if (view == activityChooserView.d) {
            adapter.getClass();
            throw new IllegalStateException("No data model. Did you call #setDataModel?");
        }
        throw new IllegalArgumentException();
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ActivityChooserView activityChooserView = this.chooserView;
        PopupWindow.OnDismissListener onDismissListener = activityChooserView.m;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        ConfigHolder configHolder = activityChooserView.g;
        if (configHolder != null) {
            Settings2 settings2 = configHolder.settings;
            if (settings2 != null) {
                MenuModel menu = settings2.menu;
                if (menu != null) {
                    menu.close(false);
                }
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ((ChooserAdapter) adapterView.getAdapter()).getClass();
        ActivityChooserView activityChooserView = this.chooserView;
        activityChooserView.a();
        activityChooserView.a.getClass();
        throw null;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ActivityChooserView activityChooserView = this.chooserView;
        if (view == activityChooserView.f) {
            activityChooserView.a.getClass();
            throw null;
        }
        throw new IllegalArgumentException();
    }
}
