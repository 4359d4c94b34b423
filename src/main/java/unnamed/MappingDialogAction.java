/*
 * Skip button of one mapping step: it closes the current dialog and opens the step for the next
 * row of the same list.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

/** Skip in a mapping step: the next row's step opens. */
public final class MappingDialogAction implements DialogInterface.OnClickListener {
    public final InputMapper mapper;
    public final List rows;
    public final int index;
    public final int kind;

    public MappingDialogAction(InputMapper mapper, List rows, int index, int kind) {
        this.mapper = mapper;
        this.rows = rows;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The current step closes before the next opens, so only one step dialog is on screen.
        dialog.dismiss();
        mapper.showMappingDialog(index + 1, rows);
    }
}
