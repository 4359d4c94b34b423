/*
 * Abstract data source for a RecyclerView: subclasses supply the item count and create and bind
 * view holders, while the final notify methods turn item changes into range events on the shared
 * AdapterObservable. Stable IDs can be switched on only while no observer is registered.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;

/**
 * Base adapter: provides the item data set for a RecyclerView.
 */
public abstract class DataAdapter {

    /**
     * Observer list that every notify method reports to; its observer state also decides whether
     * setHasStableIds may change the flag.
     */
    public final AdapterObservable observable;

    public boolean hasStableIds;

    public final int strategy;

    public DataAdapter() {
        this.observable = new AdapterObservable();
        this.hasStableIds = false;
        this.strategy = 1;
    }

    public long getItemId(int position) {
        // Returns -1, RecyclerView's no-ID value, unless a subclass overrides it.
        return -1L;
    }

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public final void notifyDataSetChanged() {
        this.observable.notifyChanged();
    }

    public final void notifyItemChanged(int position) {
        // A single-item change is reported as a range of length 1 that starts at position.
        this.observable.notifyRangeUpdated(position, 1);
    }

    public final void notifyItemInserted(int position) {
        this.observable.notifyRangeInserted(position, 1);
    }

    public final void notifyItemRangeChanged(int position, int count) {
        this.observable.notifyRangeChanged(position, count);
    }

    public final void notifyItemRemoved(int position) {
        this.observable.notifyRangeRemoved(position, 1);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // intentionally empty
    }

    public final void setHasStableIds() {
        // With observers attached, the flag stays unchanged and only an error is logged, so the ID
        // mode cannot change under registered observers.
        if (!this.observable.hasObservers()) {
            this.hasStableIds = true;
        } else {
            Logger2.error("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
    }
}
