package unnamed;

/** One row of the folder browser: a folder or file with its path; the path ":up:" is the parent row. */
public final class BrowserEntry {
    public final String name;
    public final String path;
    public final boolean directory;
    public final long size;

    public BrowserEntry(String name, String path, boolean directory, long size) {
        this.name = name;
        this.path = path;
        this.directory = directory;
        this.size = size;
    }
}
