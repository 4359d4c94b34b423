/*
 * Handles the outcome of a Play Integrity token request during login. Either way,
 * LoginActivity.sendLogin is called with the stored token, so login still goes ahead when the
 * integrity request fails.
 */
package unnamed;

import android.util.Log;

import com.quaterel.app.LoginActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

public final class IntegrityTokenListener implements OnFailureListener, OnSuccessListener {
    public final LoginActivity activity;
    public final String token;

    public IntegrityTokenListener(LoginActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onFailure(Exception exception) {
        Log.w("QUATEREL - LoginActivity", "Integrity token failed: " + exception.getMessage());
        // A failure is only logged as a warning, and null is passed in place of the integrity
        // token.
        activity.sendLogin(token, null);
    }

    @Override
    public void onSuccess(Object result) {
        String integrityToken = ((IntegrityTokenResponse) result).token();
        activity.sendLogin(token, integrityToken);
    }
}
