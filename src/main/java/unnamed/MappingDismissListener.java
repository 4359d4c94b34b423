package unnamed;

import android.content.DialogInterface;

import java.util.List;

/** A mapping step closed: the rows show the keys as stored, and the last step gives input back. */
public final class MappingDismissListener implements DialogInterface.OnDismissListener {
    public final InputMapper mapper;
    public final int index;
    public final List rows;

    public MappingDismissListener(InputMapper mapper, int index, List rows) {
        this.mapper = mapper;
        this.index = index;
        this.rows = rows;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        mapper.refreshMappings();
        if (index + 1 >= rows.size()) mapper.activity.inputBlocked = false;
    }
}
