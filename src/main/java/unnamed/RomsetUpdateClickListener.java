/*
 * Dismisses the prompt, then passes the one romset name to AppUtils.startDownloadFromList as a
 * one-element list, together with the launch callback. The activity, romset and callback are fixed
 * at construction. The clicked button index is not read, so any button wired to this listener
 * starts the download.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Collections;

/** Kind 1: "Update" in the romset update prompt downloads the romset again, then the launch goes on. */
public final class RomsetUpdateClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String romset;
    public final LaunchCallback callback;
    public final int kind;

    public RomsetUpdateClickListener(Activity activity, String romset, LaunchCallback callback, int kind) {
        this.activity = activity;
        this.romset = romset;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.startDownloadFromList(activity, Collections.singletonList(romset), callback);
    }
}
