package unnamed;

import android.content.DialogInterface;

/** Cancel in a mapping step: the session ends and input is given back. */
public final class DialogButtonAction implements DialogInterface.OnClickListener {
    public final InputMapper mapper;
    public final int kind;

    public DialogButtonAction(InputMapper mapper, int kind) {
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mapper.activity.inputBlocked = false;
        mapper.finishMapping();
    }
}
