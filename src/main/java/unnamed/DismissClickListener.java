package unnamed;

import android.view.View;

/** The announcement's dismiss button (0, its follow-up runs) or its close cross (1): the announcement is recorded as read and closes. */
public final class DismissClickListener implements View.OnClickListener {
    public final AnnouncementDialog dialog;
    public final int kind;

    public DismissClickListener(AnnouncementDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAndRecord(kind == 0);
    }
}
