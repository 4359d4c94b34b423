package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/** Kind 7: the "select your ROM folder" prompt's OK opens the folder picker. */
public final class AlertController implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind;

    public AlertController(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SafFolderUtils.openFolderPicker(activity);
    }
}
