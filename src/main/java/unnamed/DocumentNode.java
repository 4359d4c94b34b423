/*
 * Abstract node of a directory and file tree, with one concrete helper that finds a child by its
 * name.
 */
package unnamed;

import android.net.Uri;

/** Abstract node in a directory/file tree. */
public abstract class DocumentNode {
    public abstract String getName();
    public abstract Uri getUri();
    public abstract boolean isDirectory();
    public abstract boolean isFile();
    public abstract boolean canRead();
    public abstract DocumentNode[] listChildren();
    public abstract DocumentNode createChild(String displayName, String mimeType);

    /**
     * Scans listChildren linearly and returns the first exact, case-sensitive name match, or null
     * if there is none; a null name throws NullPointerException.
     */
    public final DocumentNode childByName(String name) {
        for (DocumentNode child : listChildren()) {
            if (name.equals(child.getName())) return child;
        }
        return null;
    }
}
