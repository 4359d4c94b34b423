/*
 * Static helpers that pass a View's content-receiving calls through to the platform API,
 * converting between ContentInfoCompat and the platform ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat {
    public static String[] getReceiveContentMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentInfoCompat receiveContent(View view, ContentInfoCompat contentInfoCompat) {
        ContentInfo receiveContent = contentInfoCompat.impl.getContentInfo();
        Objects.requireNonNull(receiveContent);
        ContentInfo performReceiveContent = view.performReceiveContent(receiveContent);
        // The platform returns null when the view consumed all of the content, and null is passed
        // on to the caller.
        if (performReceiveContent == null) {
            return null;
        }
        // If the view returned the same object, the caller's wrapper is reused; otherwise the
        // remaining content is wrapped anew.
        return performReceiveContent == receiveContent ? contentInfoCompat : new ContentInfoCompat(new MultiTypeHolder(performReceiveContent));
    }
}
