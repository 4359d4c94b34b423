package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Kind 6: lists the ROM files (.zip, .7z, .ini) of the picked folder, through the name cache. */
public final class FolderScanTask implements Callable<ArrayList> {
    public final int kind;
    public final Context context;
    public final Uri folder;

    public FolderScanTask(int kind, Context context, Uri folder) {
        this.kind = kind;
        this.context = context;
        this.folder = folder;
    }

    @Override
    public ArrayList call() {
        return SafFolderUtils.getRomFileNames(context, folder);
    }
}
