package unnamed;

import android.view.View;

import com.quaterel.app.LoginActivity;
import com.quaterel.app.R;

/** The login screen's buttons: 0 sign in, 1 sign up, 2 Discord, 3 Twitter. */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ButtonClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = (LoginActivity) owner;
        switch (kind) {
            case 0:
                activity.attemptLogin();
                return;
            case 1:
                activity.openUrl(HttpClientFactory.serverUrl(activity.getString(R.string.url_sign_up)));
                return;
            case 2:
                activity.openUrl(activity.getString(R.string.url_discord));
                return;
            default:
                activity.openUrl(activity.getString(R.string.url_twitter));
        }
    }
}
