package unnamed;

import com.quaterel.app.utils.saf.SafBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 lists a folder of the browser's root off the main thread: folders first, then files,
 * each by name, with the parent row on top below the root; the result goes to the list on the
 * main thread.
 */
public final class FolderLoadTask implements Runnable {
    public final SafBrowserActivity activity;
    public final String path;
    public final boolean isRoot;
    public final int kind;

    public FolderLoadTask(SafBrowserActivity activity, String path, boolean isRoot, int kind) {
        this.activity = activity;
        this.path = path;
        this.isRoot = isRoot;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<BrowserEntry> entries = new ArrayList<>();
        List listed;
        try {
            listed = activity.rootFolder.listFiles(path);
        } catch (Exception e) {
            ArgumentChecks.reportException(e);
            listed = new ArrayList();
        }
        for (Object o : listed) entries.add((BrowserEntry) o);
        entries.sort((a, b) -> a.directory != b.directory ? (a.directory ? -1 : 1) : a.name.compareToIgnoreCase(b.name));
        if (!isRoot) entries.add(0, new BrowserEntry(":up:", ":up:", true, 0));
        activity.mainHandler.post(new DispatchRunnable3(6, activity, entries));
    }
}
