/*
 * Runs one of the folder browser's buttons, chosen by the kind set at construction. Kind 1 saves
 * the current folder's URI in preferences, drops the cached file names and returns the URI as the
 * activity result. Kind 2 opens a name dialog whose OK goes to DialogClickHandler 6. Any kind
 * above 2 opens the tree picker.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.app.utils.saf.SafBrowserActivity;

/**
 * The folder browser's buttons: 0 close, 1 use the folder on screen as the ROM folder, 2 make a
 * folder here, 3 pick another root with the system picker.
 */
public final class SafClickListener implements View.OnClickListener {
    public final SafBrowserActivity activity;
    public final int kind;

    public SafClickListener(SafBrowserActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // The saved URI is built from the current crumb's path, so it needs a root and at
                // least one crumb; without them the tap does nothing.
                if (activity.rootFolder == null || activity.pathStack.isEmpty()) return;
                Uri folder = activity.rootFolder.getUri(activity.getCurrentCrumb().path);
                // commit writes synchronously, so the URI is stored before the activity finishes.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) new ChallengeController(activity, 14).editor;
                editor.putString("SAVED_FOLDER_URI", folder.toString());
                editor.commit();
                // Cached names belong to the previous folder, so they are dropped once the new one
                // is saved.
                SafFolderUtils.clearCachedFileNames(activity);
                activity.setResult(SafBrowserActivity.RESULT_OK, new Intent().setData(folder));
                activity.finish();
                return;
            }
            case 2: {
                // A new folder needs a root to be created under.
                if (activity.rootFolder == null) return;
                View content = LayoutInflater.from(activity).inflate(LayoutIds.dialog_saf_create_folder, null);
                TextView title = content.findViewById(ViewIds.title);
                EditText name = content.findViewById(ViewIds.custom_name_input);
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(content)
                        .setPositiveButton(android.R.string.ok, new DialogClickHandler(6, activity, name))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                activity.styleDialog(dialog, title, name);
                return;
            }
            default:
                activity.launchTreePicker();
        }
    }
}
