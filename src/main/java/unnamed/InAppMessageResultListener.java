/*
 * Passes a task's result into the in-app messaging stream. A success value or a failure exception
 * is handed, together with the stored ResultEmitter, to a static method of
 * InAppMessageStreamManager.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

public final class InAppMessageResultListener implements OnSuccessListener, OnFailureListener {
    public final ResultEmitter target;

    public InAppMessageResultListener(ResultEmitter emitter) {
        this.target = emitter;
    }

    @Override
    public void onFailure(Exception exc) {
        InAppMessageStreamManager.f(this.target, exc);
    }

    @Override
    public void onSuccess(Object obj) {
        InAppMessageStreamManager.m(this.target, obj);
    }
}
