package unnamed;

/** One crumb of the folder browser's path: the folder (a document id or a file path) and its name. */
public final class BrowserItem {
    public final String path;
    public final String label;

    public BrowserItem(String path, String label) {
        this.path = path;
        this.label = label;
    }
}
