/*
 * Data set observer whose kind picks what it forwards changes to: a list adapter's validity flag,
 * a drop-down popup, a tab layout or a view pager. For the tab layout and view pager kinds,
 * changes and invalidation call the same target method.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class ObserverAdapter extends DataSetObserver {

    public final int kind;
    public final Object target;

    public ObserverAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ValidatingListAdapter adapter = (ValidatingListAdapter) obj;
                // The flag is set before notifying, so anything reacting to the notification sees
                // the data marked valid.
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
                return;

            case 1:
                DropDownPopup dropDown = (DropDownPopup) obj;
                // A popup that is not showing is left alone; a showing one is shown again.
                if (dropDown.popup.isShowing()) {
                    dropDown.show();
                    return;
                }
                return;

            case 2:
                ((TabLayout) obj).k();
                return;

            default:
                ((ViewPager) obj).e();
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ValidatingListAdapter adapter = (ValidatingListAdapter) obj;
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
                return;

            // Invalidation dismisses the popup whether or not it is showing.
            case 1:
                ((DropDownPopup) obj).dismiss();
                return;

            case 2:
                ((TabLayout) obj).k();
                return;

            default:
                ((ViewPager) obj).e();
                return;
        }
    }
}
