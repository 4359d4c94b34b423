/*
 * Runs one of several unrelated UI actions chosen by id. Each action casts target and argument to
 * the types it needs, so the caller must pair the id with matching objects or the casts fail with
 * ClassCastException. The actions are an ad-unavailable reset, showing a match proposal, a toast,
 * downloading one path, filling a file browser list, a state migration that runs with a flag, and
 * a warning dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.RomsActivity;
import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.activity.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DispatchRunnable3 implements Runnable {
   public final int id;
   public final Object target;
   public final Object argument;

   public DispatchRunnable3(int id, Object target, Object argument) {
      this.id = id;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      int id = this.id;
      Object argument = this.argument;
      Object target = this.target;
      ProfileSheet profileSheet;
      TextView textView;
      // Ids 1, 2 and 8, and any id outside the listed cases, fall to default and do nothing.
      switch (id) {
         case 0:
            AdLoadCallback adLoadCallback = (AdLoadCallback)target;
            textView = (TextView)argument;
            profileSheet = (ProfileSheet)adLoadCallback.owner;
            // The pending flag and the reveal prompt are reset before the unavailable message is
            // shown.
            profileSheet.pending = false;
            textView.setText("Tap to reveal");
            Toast.makeText(profileSheet.activity, StringResourceIds.stats_ad_unavailable, Toast.LENGTH_SHORT).show();
            break;
         case 3:
            ActivityHolder2 holder2 = (ActivityHolder2)target;
            MatchProposal proposal = (MatchProposal)argument;
            RomsActivity romsActivity2 = (RomsActivity)holder2.activity;
            // The proposal is dropped, not queued, when the dialog is missing or the activity is
            // not resumed and alive.
            if (romsActivity2.matchProposalDialog != null && RomsActivity.isResumedAndAlive(romsActivity2)) {
               romsActivity2.matchProposalDialog.showProposal(proposal);
            }
            break;
         case 4:
            ActivityHolder2 activityHolder2 = (ActivityHolder2)target;
            String message = (String)argument;
            Toast.makeText((RomsActivity)activityHolder2.activity, message, Toast.LENGTH_SHORT).show();
            break;
         case 5:
            PermissionHolder permissionHolder = (PermissionHolder)target;
            String path = (String)argument;
            RomsActivity romActivity = permissionHolder.activity;
            boolean reloadPending = RomsActivity.reloadPending;
            // The single path is wrapped in a one-element list and downloaded into
            // ChallengeController.baseDir, with a ContentCommitCallback of kind 5 passed as the
            // callback.
            List components = Arrays.asList(path);
            ContentCommitCallback callback = new ContentCommitCallback(romActivity, 5);
            AppUtils.downloadAll(romActivity, components, ChallengeController.baseDir, callback);
            break;
         case 6:
            SafBrowserActivity safActivity = (SafBrowserActivity)target;
            ArrayList getmquotes = (ArrayList)argument;
            safActivity.loadingIndicator.setVisibility(View.GONE);
            safActivity.entryAdapter.setEntries(getmquotes);
            // 0 and 8 are View.VISIBLE and View.GONE, so the empty-state view shows only when the
            // entry list is empty.
            safActivity.emptyStateView.setVisibility(getmquotes.isEmpty() ? 0 : 8);
            // Posting to the list defers this follow-up until after the current message, once the
            // new entries have been handed to the adapter.
            safActivity.fileList.post(new SafBrowserRunnable(safActivity, 2));
            break;
         case 7:
            Main no = (Main)target;
            SharedPreferences FEATURE_MIGRATED_V2 = (SharedPreferences)argument;

            try {
               SafStateHelper.migrateStateFiles(no);
            } catch (Exception e) {
               Log.e("SafStates", "migrate failed", e);
            } finally {
               // The flag is written in finally, so a migration that throws is logged and still
               // marked done, just like one that succeeds.
               FEATURE_MIGRATED_V2.edit().putBoolean("migrated_v2", true).apply();
            }
            break;
         case 9:
            Activity activity = (Activity)target;
            String warningMessage = (String)argument;
            // A finishing or destroyed activity gets no dialog, since its window is going away.
            if (activity.isFinishing() || activity.isDestroyed()) {
               return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            int titleRes = StringResourceIds.warning;
            AlertDialog.Builder titledBuilder = builder.setTitle(activity.getString(titleRes));
            titledBuilder.setMessage(warningMessage)
               .setPositiveButton(activity.getString(StringResourceIds.ok), new DialogClickListener(8))
               .create()
               .show();
            break;
         default:
             break;
      }

   }
}
