/*
 * Opens a read-only AssetFileDescriptor for a URI through MediaStore, with mode "r" and a null
 * last argument, and leaves FileNotFoundException to the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

public abstract class MediaFileOpener {
    public static AssetFileDescriptor openAssetFileDescriptor(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        return MediaStore.openAssetFileDescriptor(resolver, uri, "r", null);
    }
}
