/*
 * Deletes a file through the store when run, unless the shared undo flag was set first, and then
 * clears the cached file names.
 */
package unnamed;

/** A deferred delete: runs unless its undo was pressed first. */
public final class PendingAction implements Runnable {
    public final FileStore store;
    public final String path;
    /**
     * Element 0 is shared with the undo side, and it must be set to true before run() to cancel
     * the delete.
     */
    public final boolean[] undone;
    public final android.content.Context context;

    public PendingAction(android.content.Context context, FileStore store, String path, boolean[] undone) {
        this.context = context;
        this.store = store;
        this.path = path;
        this.undone = undone;
    }

    @Override
    public void run() {
        if (undone[0]) return;
        store.deleteFile(path);
        SafFolderUtils.clearCachedFileNames(context);
    }
}
