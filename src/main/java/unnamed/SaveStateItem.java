package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

/** A cell of the save-state grid: a stored state (its file and thumbnail) or, first, the "new save" cell. */
public final class SaveStateItem extends SaveSlot {
    public final Context context;
    public final String fileName;
    public final Drawable icon;

    /** The "new save" cell. */
    public SaveStateItem(Context context, Drawable icon) {
        super(0);
        this.context = context;
        this.fileName = null;
        this.icon = icon;
    }

    public SaveStateItem(Context context, String fileName, int slot) {
        super(slot);
        this.context = context;
        this.fileName = fileName;
        File thumbnail = SafStateHelper.usingFileStorage ? new File(SafStateHelper.statesDir, fileName + ".bmp") : null;
        this.icon = thumbnail != null && thumbnail.isFile() ? Drawable.createFromPath(thumbnail.getPath()) : null;
    }
}
