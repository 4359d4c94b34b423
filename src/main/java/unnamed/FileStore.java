package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * File operations addressed by string names, with locations returned as Uris.
 */
public interface FileStore {
    void deleteFile(String str);

    Uri createFileUri(String str, String str2);

    String getDirectory();

    boolean exists(String str);

    Uri getFileUri(String str, String str2);

    List listFiles(String str);

    Uri getUri(String str);

    /** Drops what is remembered of this folder's listing, so the next listing reads it anew. */
    void invalidate(String str);
}
