/*
 * Handles a browser row's popup menu. Item id 1 opens the name dialog with the entry's name filled
 * in; on OK it runs the rename on the activity's executor as DispatchRunnable5 kind 8. Every other
 * id deletes: the row leaves the adapter at once, a PendingAction is parked in the activity and an
 * undo Snackbar shows.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.quaterel.app.R;
import com.quaterel.app.utils.saf.SafBrowserActivity;

/**
 * A browser row's menu: 1 renames it (an empty name is refused), 2 deletes it after an undo bar;
 * the delete runs when the bar goes away unless undo was pressed.
 */
public final class SafMenuItemHandler implements PopupMenu.OnMenuItemClickListener {
    public final SafBrowserActivity activity;
    public final BrowserEntry entry;

    public SafMenuItemHandler(SafBrowserActivity activity, BrowserEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            View content = LayoutInflater.from(activity).inflate(LayoutIds.dialog_saf_create_folder, null);
            TextView title = content.findViewById(ViewIds.title);
            title.setText(R.string.saf_rename);
            EditText name = content.findViewById(ViewIds.custom_name_input);
            name.setText(entry.name);
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(content)
                    .setPositiveButton(android.R.string.ok, (d, w) -> {
                        // The name is trimmed, so "  a  " becomes "a". An empty result, or the
                        // same name as before, closes the dialog without a rename.
                        String newName = name.getText().toString().trim();
                        if (TextUtils.isEmpty(newName) || newName.equals(entry.name)) return;
                        activity.executor.execute(new DispatchRunnable5(activity, newName, entry.path, entry, 8));
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            activity.styleDialog(dialog, title, name);
            return true;
        }
        // The row goes at once; the file goes when the bar does, unless undone.
        activity.releasePending();
        // Any earlier pending delete was settled just above, before this one is parked. The undo
        // flag is a one-element array, so the undo listener and PendingAction share one value they
        // can both change.
        boolean[] undone = {false};
        // The row goes before the bar shows, so the list updates at once while the file itself is
        // still in place.
        activity.entryAdapter.entries.remove(entry);
        activity.entryAdapter.notifyDataSetChanged();
        Snackbar bar = Snackbar.make(activity.fileList, entry.name, Snackbar.LENGTH_LONG);
        bar.setAction(R.string.undo, new ClickActionListener(22, activity, undone));
        bar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // Only the bar that is still pending releases. A bar replaced by a newer delete
                // finds pendingLoad pointing at the newer bar, and leaves that action alone.
                if (activity.pendingLoad == snackbar) activity.releasePending();
            }
        });
        // pendingLoad and pendingCallback are set together, because the dismiss check above
        // compares against pendingLoad.
        activity.pendingLoad = bar;
        activity.pendingCallback = new PendingAction(activity, activity.rootFolder, entry.path, undone);
        bar.show();
        return true;
    }
}
