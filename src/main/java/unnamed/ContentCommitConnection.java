/*
 * Lets a MediaActionCallback claim rich content committed by an input method before the wrapped
 * connection receives it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public ContentCommitConnection(InputConnection inputConnection, MediaActionCallback mediaActionCallback) {
        super(inputConnection, false);
        this.listener = mediaActionCallback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        // With null info, or on API levels below 25, the callback receives null instead of a
        // wrapped AppCallbackHub.
        AppCallbackHub contentInfo
                = inputContentInfo != null
                && Build.VERSION.SDK_INT >= 25
                ? new AppCallbackHub(new ContentInfoWrapper(inputContentInfo), 24)
                : null;
        // A true result consumes the content; otherwise the call falls through to the wrapped
        // connection.
        if (this.listener.onMediaAction(contentInfo, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }

    public final MediaActionCallback listener;
}
