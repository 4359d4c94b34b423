/*
 * A Runnable that applies one matchmaking outcome, chosen by action, to the LobbyActivity held in
 * activityRef. Actions 0 and 1 release the matchmaking helper and show a short declined or expired
 * toast. Action 2 only hides the matchmaking banner. Any other value releases the helper,
 * dismisses the search dialog and disposes the socket events, then hides the banner.
 */
package unnamed;

import com.quaterel.app.R;

import android.widget.Toast;

import com.quaterel.app.LobbyActivity;

public final class LobbyActionTask implements Runnable {
   public final ActivityHolder2 activityRef;

   public final int action;

   public LobbyActionTask(ActivityHolder2 activityRef, int action) {
      this.action = action;
      this.activityRef = activityRef;
   }

   @Override
   public final void run() {
      int action = this.action;
      ActivityHolder2 holder = this.activityRef;
      switch(action) {
      case 0:
         // holder.activity is cast to LobbyActivity, so the holder must carry one or the cast
         // fails.
         LobbyActivity declinedActivity = (LobbyActivity)holder.activity;
         if (declinedActivity.matchmakingHelper != null) {
            declinedActivity.matchmakingHelper.release();
         }

         Toast.makeText(declinedActivity, declinedActivity.getString(R.string.opponent_declined), Toast.LENGTH_SHORT).show();
      return;
      case 1:
         LobbyActivity expiredActivity = (LobbyActivity)holder.activity;
         if (expiredActivity.matchmakingHelper != null) {
            expiredActivity.matchmakingHelper.release();
         }

         Toast.makeText(expiredActivity, expiredActivity.getString(R.string.match_proposal_expired), Toast.LENGTH_SHORT).show();
      return;
      case 2:
         LobbyActivity activity = (LobbyActivity)holder.activity;
         activity.hideMatchmakingBanner();
      break;
      // Each teardown step is skipped when its field is null, so a lobby that has set up only some
      // parts is still handled.
      default:
         LobbyActivity lobby = (LobbyActivity)holder.activity;
         if (lobby.matchmakingHelper != null) {
            lobby.matchmakingHelper.release();
         }

         if (lobby.matchmakingSearch != null) {
            lobby.matchmakingSearch.dismissDialog();
         }

         if (lobby.socketEvents != null) {
            lobby.socketEvents.dispose();
         }

         lobby.hideMatchmakingBanner();
      }

   }
}
