/*
 * Drives the search suggestions list. performFiltering runs the adapter's query on the Filter's
 * worker thread, and publishResults hands any new cursor to the adapter on the UI thread.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

public final class SuggestionsFilter extends Filter {
    public SuggestionsAdapter adapter;

    @Override
    public final CharSequence convertResultToString(Object p1) {
        // The completion text for a chosen row comes from the adapter's convertToString.
        Cursor cursor = (Cursor) p1;
        CharSequence text = this.adapter.convertToString(cursor);
        return text;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence filterText) {
        SuggestionsAdapterBase base = (SuggestionsAdapterBase) this.adapter;
        View view = base.anchorView;
        String query = filterText != null ? filterText.toString() : "";
        Cursor cursor = null;
        // No query runs unless both the anchor view and its window are visible; otherwise zero
        // results are returned.
        boolean visible = view.getVisibility() == View.VISIBLE && view.getWindowVisibility() == View.VISIBLE;
        if (visible) {
            try {
                Cursor results = base.runQuery(base.queryParam, query);
                if (results != null) {
                    // Calling getCount here lets a lazily filled cursor load its rows on the
                    // worker thread rather than later on the UI thread.
                    results.getCount();
                }
                cursor = results;
            } catch (RuntimeException e) {
                // A failing query is logged and treated as no results.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            }
        }

        Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            int count = cursor.getCount();
            results.count = count;
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults results) {
        SuggestionsAdapter adapter = this.adapter;
        Cursor currentCursor = adapter.currentCursor;
        Object values = results.values;
        // A null result, or the cursor already shown, leaves the adapter unchanged.
        boolean unchanged = values == null || values == currentCursor;
        if (!unchanged) {
            Cursor newCursor = (Cursor) values;
            adapter.changeCursor(newCursor);
        }
    }
}
