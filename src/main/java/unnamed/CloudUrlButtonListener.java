package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quaterel.app.RomsActivity;

/**
 * The remote ROM directory dialog: kind 0 saves the typed URL and checks it; kind 1 forgets the URL
 * and the directory read from it.
 */
public final class CloudUrlButtonListener implements DialogInterface.OnClickListener {
    public final RomsActivity activity;
    public final EditText input;
    public final int kind;

    public CloudUrlButtonListener(RomsActivity activity, EditText input, int kind) {
        this.activity = activity;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            activity.emuPreferences.setCloudUrl(input.getText().toString().trim());
            activity.validateCloudUrl();
        } else {
            activity.emuPreferences.setCloudUrl("");
            activity.emuPreferences.clearCloudUrls();
        }
    }
}
