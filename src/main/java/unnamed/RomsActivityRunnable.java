/*
 * Runs one of four UI cleanups on the RomsActivity held by an ActivityHolder2, chosen by action.
 * Action 0 only hides the matchmaking banner. Action 1 also releases the match proposal, dismisses
 * the friends dialog and unsubscribes the socket event bus. Action 2 and any other value release
 * the proposal and show a short toast, for an expired proposal or a declined one.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.quaterel.app.RomsActivity;

public final class RomsActivityRunnable implements Runnable {
    /**
     * 0, 1 and 2 each select their own case; every other value shows the declined message.
     */
    public final int action;
    public final ActivityHolder2 host;

    public RomsActivityRunnable(ActivityHolder2 host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // host.activity must be a RomsActivity, or the cast throws.
                RomsActivity activity = (RomsActivity) host.activity;
                boolean flag = RomsActivity.reloadPending;
                if (activity.matchmakingSearchBanner != null) {
                    View v = activity.matchmakingSearchBanner;
                    v.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                RomsActivity activity = (RomsActivity) host.activity;
                MatchProposalDialog matchProposal = activity.matchProposalDialog;
                if (matchProposal != null) {
                    matchProposal.release();
                }
                // Each member is checked for null, so an activity that is only partly set up skips
                // the missing steps.
                SocialManager friends = activity.friendsManager;
                if (friends != null) {
                    friends.dismissDialog();
                }
                EventBus eventBus = activity.socketEventBus;
                if (eventBus != null) {
                    eventBus.unsubscribeAll();
                }
                if (activity.matchmakingSearchBanner != null) {
                    View v = activity.matchmakingSearchBanner;
                    v.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                RomsActivity activity = (RomsActivity) host.activity;
                MatchProposalDialog matchProposal = activity.matchProposalDialog;
                if (matchProposal != null) {
                    matchProposal.release();
                }
                // The message is read from resources at run time, so it follows the activity's
                // current locale.
                String message = activity.getString(StringResourceIds.match_proposal_expired);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                RomsActivity activity = (RomsActivity) host.activity;
                MatchProposalDialog matchProposal = activity.matchProposalDialog;
                if (matchProposal != null) {
                    matchProposal.release();
                }
                String message = activity.getString(StringResourceIds.opponent_declined);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
