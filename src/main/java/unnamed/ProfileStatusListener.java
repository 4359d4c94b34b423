/*
 * On each update of the user list, finds the signed-in user by username and sets the profile
 * button's status glow to match that user's status. The background is chosen on the calling
 * thread, and only the view change is posted to the UI thread.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserManager;

import java.util.List;

/** The game list's profile button follows the signed-in user's status. */
public final class ProfileStatusListener implements UserManager.ChangeListener {
    public final RomsActivity activity;
    public final ImageView avatar;
    public final View statusGlow;

    public ProfileStatusListener(RomsActivity activity, ImageView avatar, View statusGlow) {
        this.activity = activity;
        this.avatar = avatar;
        this.statusGlow = statusGlow;
    }

    @Override
    public void onChanged(List<User> allUsers) {
        // Without a glow view the update is ignored entirely.
        if (statusGlow == null) return;
        // If the signed-in user is not in the list, status stays 0.
        int status = 0;
        for (User user : allUsers) {
            if (user.getUsername() != null && user.getUsername().equals(ChatApplication.username)) {
                status = user.getStatus();
                break;
            }
        }
        int background = DialogHelper.statusGlowBackground(status);
        activity.runOnUiThread(() -> statusGlow.setBackgroundResource(background));
    }
}
