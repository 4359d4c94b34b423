/*
 * Routes the outcome of a Play services Task to TranslationModelManager.post. A failure of any
 * kind posts a ListenerTask built from the owner and 0, and a success passes the result, which
 * must be a String, to a DispatchRunnable2 built with 7 and the owner.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ResultHandler implements OnFailureListener, OnSuccessListener {
    public final int kind;
    public final MenuListener owner;

    public ResultHandler(MenuListener menuListener, int i) {
        this.kind = i;
        this.owner = menuListener;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        int i = this.kind;
        MenuListener menuListener = this.owner;
        // Every branch posts the same task, so kind changes nothing on failure and the exception
        // itself is not passed on.
        switch (i) {
            case 0:
                TranslationModelManager.post(new ListenerTask(menuListener, 0));
                return;
            case 1:
                TranslationModelManager.post(new ListenerTask(menuListener, 0));
                return;
            default:
                TranslationModelManager.post(new ListenerTask(menuListener, 0));
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        // A non-String result throws ClassCastException here before anything is posted.
        String str = (String) obj;
        TranslationModelManager.post(new DispatchRunnable2(7, this.owner, str));
    }
}
