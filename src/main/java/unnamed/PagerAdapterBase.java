/*
 * Abstract pager adapter base that owns a DataSetObservable for change observers. Subclasses bind
 * a ViewPager, report changes and remove items.
 */
package unnamed;

import android.database.DataSetObservable;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapterBase {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * Acquires and releases this object's monitor, so it waits for any thread that currently holds
     * it.
     */
    public final void synchronizeUpdates() {
        synchronized (this) { }
    }

    public abstract void bindPager(ViewPager viewPager);
    public abstract void notifyChanged();
    public abstract void removeItem(Object object);

}
