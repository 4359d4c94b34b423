/*
 * Callable whose type code chooses which of five library calls to run on the stored target, so one
 * class serves several small deferred tasks. The caller must pair each type with a target of the
 * matching class, because each case casts the target.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.webrtc.TextureBufferImpl;

public final class DispatchCallable implements Callable {
    public final int type;
    public final Object target;

    public DispatchCallable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object call() {
        // Codes 0 to 3 pick specific cases; any other value falls through to the TextureBufferImpl
        // case, and a target of the wrong class fails with ClassCastException.
        switch (this.type) {
            case 0:
                return CampaignCacheClient.a((CampaignCacheClient) this.target);
            case 1:
                return DisplayCallbacksImpl.e((TaskCompletionSource) this.target);
            case 2:
                return FirebaseInstallations.a((FirebaseInstallations) this.target);
            case 3:
                // Type 3 wraps the boundary interface in a new ReplyProxyAdapter instead of
                // calling a static helper.
                return new ReplyProxyAdapter((JsReplyProxyBoundaryInterface) this.target);
            default:
                return TextureBufferImpl.a((TextureBufferImpl) this.target);
        }
    }
}
