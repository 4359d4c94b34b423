package unnamed;

import com.quaterel.app.activities.DmThreadActivity;

/**
 * A DM thread's peer profile arrived: kind 0 shows its avatar and flag in the header, kind 1 gives
 * them to the message list. Nothing changes when no profile could be fetched.
 */
public final class ProfileLoadCallback implements ProfileCallback {
    public final DmThreadActivity activity;
    public final int kind;

    public ProfileLoadCallback(DmThreadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(UserProfile profile) {
        if (profile == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> {
            if (kind == 0) {
                activity.loadAvatar();
            } else {
                activity.messageAdapter.opponentAvatar = profile.avatar;
                activity.messageAdapter.opponentCountry = profile.country;
                activity.messageAdapter.notifyDataSetChanged();
            }
        });
    }
}
