package unnamed;

import android.view.View;

import com.quaterel.app.RomsActivity;

/**
 * The game list's buttons: 0 the TV options (the screen's menu), 1 and 2 the pending challenges,
 * 3 the profile sheet, 4 quick match.
 */
public final class RomsClickListener implements View.OnClickListener {
    public final RomsActivity activity;
    public final int kind;

    public RomsClickListener(RomsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.openOptionsMenu();
                return;
            case 1:
            case 2:
                new ChallengesDialog(activity).show();
                return;
            case 3:
                new ProfileSheet(activity).show();
                return;
            default:
                new MatchmakingSheet(activity).openSheet();
        }
    }
}
