/*
 * Click handler for a download-choice dialog. Every branch first dismisses the dialog and then
 * starts a download of the host's ROM. Kind 0 downloads with AES turned off, kind 1 with AES
 * turned on, and any other kind uses the simple download path without touching preferences.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.quaterel.emulator.utility.EmuPreferences;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final ActivityHost host;

    public DialogClickListener2(ActivityHost activityHost, Dialog dialog, int i) {
        this.kind = i;
        this.host = activityHost;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Dialog dialog = this.dialog;
        ActivityHost host = this.host;
        switch (i) {
            case 0:
                dialog.dismiss();
                Activity activity = (Activity) host.activity;
                // The AES preference is written only when it is currently enabled, so a setting
                // that is already off is left alone.
                if (host.isAesEnabled()) {
                    new EmuPreferences(activity).setAES(false);
                }
                DialogHelper.startDownload(activity, (RomInfo) host.romInfo, null, null);
                break;
            case 1:
                dialog.dismiss();
                Activity activityInstance = (Activity) host.activity;
                new EmuPreferences(activityInstance).setAES(true);
                DialogHelper.startDownload(activityInstance, (RomInfo) host.romInfo, null, null);
                break;
            default:
                dialog.dismiss();
                DialogHelper.startDownloadSimple((Activity) host.activity, (RomInfo) host.romInfo);
                break;
        }
    }
}
