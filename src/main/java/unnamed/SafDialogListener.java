package unnamed;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.quaterel.app.utils.saf.SafBrowserActivity;

/**
 * The folder browser's prompts: 0 opens the system folder picker, 2 asks for storage access (TV,
 * request 53113); 1 and 3 decline and close the browser.
 */
public final class SafDialogListener implements DialogInterface.OnClickListener {
    public final SafBrowserActivity activity;
    public final int kind;

    public SafDialogListener(SafBrowserActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                activity.launchTreePicker();
                return;
            case 2:
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 53113);
                return;
            default:
                activity.finish();
        }
    }
}
