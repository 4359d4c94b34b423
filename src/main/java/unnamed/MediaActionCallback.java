package unnamed;

import android.os.Bundle;

/**
 * Callback receiving a content request together with flags and extra options.
 */
public interface MediaActionCallback {
    /**
     * The request arrives together with its flags and an optional Bundle of extras.
     */
    boolean onMediaAction(InputContentRequest request, int flags, Bundle option);
}
