/*
 * Confirm handler that deletes the saved background files from app storage, hides the clear button
 * and refreshes the preview.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.quaterel.app.activities.BackgroundEditorActivity;

import java.io.File;

/** Kind 0: Clear in the editor: every saved background goes, and the preview shows none. */
public final class EditorDialogListener implements DialogInterface.OnClickListener {
    public final BackgroundEditorActivity activity;
    public final int kind;

    public EditorDialogListener(BackgroundEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // listFiles returns null when the directory cannot be listed, which is handled as nothing
        // to delete; only files that BackgroundFileFilter kind 0 accepts are removed.
        File[] files = activity.getFilesDir().listFiles(new BackgroundFileFilter(0));
        if (files != null) {
            for (File file : files) file.delete();
        }
        // With nothing left to clear, the clear button is hidden.
        activity.clearButton.setVisibility(View.GONE);
        activity.refreshPreview();
        Toast.makeText(activity, "Backgrounds cleared", Toast.LENGTH_SHORT).show();
    }
}
