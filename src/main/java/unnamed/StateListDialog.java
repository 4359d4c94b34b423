/*
 * An ArrayAdapter of SaveStateItem whose getView builds each grid cell, inflating the layout given
 * at construction or reusing the recycled view, then filling it from the item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** The save-state grid's cells: a thumbnail and the slot's label. */
public final class StateListDialog extends ArrayAdapter<SaveStateItem> {
    public final int layout;
    public final int kind;

    public StateListDialog(Context context, int layout, int kind) {
        super(context, layout);
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflated against parent for its layout params but not attached (false), since the grid
        // adds the view itself.
        if (view == null) view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        SaveStateItem item = getItem(position);
        ImageView thumbnail = view.findViewById(ViewIds.grid_thumbnail);
        // The null checks let layouts without a thumbnail or a label still work.
        if (thumbnail != null) thumbnail.setImageDrawable(item.icon);
        TextView label = view.findViewById(ViewIds.grid_label);
        // An item without fileName shows "+"; otherwise its slot number, e.g. slot 3 shows "3".
        if (label != null) label.setText(item.fileName == null ? "+" : String.valueOf(item.slot));
        return view;
    }
}
