/*
 * Handles a long press on a save-state cell. The new-save cell has a null fileName and returns
 * false, so the press is not consumed. A stored state opens a confirm dialog showing its file
 * name, whose OK passes the item and adapter to DialogClickHandler kind 2. Returning true marks
 * the press handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaterel.emulator.activity.Main;

/** A long press on a stored state asks whether to delete it. */
public final class SaveStateLongClickListener implements AdapterView.OnItemLongClickListener {
    public final Main activity;
    public final StateListDialog adapter;

    public SaveStateLongClickListener(Main activity, StateListDialog adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        SaveStateItem item = adapter.getItem(position);
        if (item.fileName == null) return false;
        new AlertDialog.Builder(activity)
                .setMessage(item.fileName)
                .setPositiveButton(android.R.string.ok, new DialogClickHandler(2, item, adapter))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
