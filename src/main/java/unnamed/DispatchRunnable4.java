/*
 * Carries one target object and an integer kind, and on run performs the UI step chosen by kind,
 * casting the target to the type that step expects. The steps cover toasts, text updates,
 * reopening match dialogs, clearing lists, orientation checks, image fitting, profile refresh,
 * focus and latch release. A kind with no case does nothing, and a target of the wrong type for
 * its kind fails with a ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.Toast;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.utils.background.PinchPanImageView;
import com.quaterel.emulator.activity.Main;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    /**
     * Must be of the type that the chosen kind casts to in run.
     */
    public final Object target;

    public DispatchRunnable4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kinds 0, 19 and 20 show the same short toast, and each finds its activity
                // through a different holder type.
                Toast.makeText((LobbyActivity) ((ActivityHost) target).activity, StringResourceIds.stats_ad_unavailable, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                SpannableString text = (SpannableString) target;
                // Writes to a static view, so this must run on the UI thread and after that view
                // has been set.
                Main.statsInfoView.setText(text);
                return;
            case 3:
                MatchProposalDialog matchProposalDialog = (MatchProposalDialog) target;
                Dialog dialog = matchProposalDialog.dialog;
                // The proposal is reopened only if its dialog is showing. The countdown is
                // cancelled and cleared first so it cannot fire against the dismissed dialog, and
                // showDialog is then called with the dialog field already cleared.
                if (dialog != null && dialog.isShowing()) {
                    CountDownTimer countDownTimer = matchProposalDialog.countdownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        matchProposalDialog.countdownTimer = null;
                    }
                    matchProposalDialog.dialog.dismiss();
                    matchProposalDialog.dialog = null;
                    matchProposalDialog.showDialog();
                    return;
                }
                return;
            case 4:
                MatchmakingSheet matchmakingSheet = (MatchmakingSheet) target;
                Dialog sheet = matchmakingSheet.sheet;
                if (sheet != null && sheet.isShowing()) {
                    // searching is true only while dismiss runs, so anything that dismiss triggers
                    // sees the flag set; show is then called before the sheet is shown again.
                    matchmakingSheet.searching = true;
                    matchmakingSheet.sheet.dismiss();
                    matchmakingSheet.searching = false;
                    matchmakingSheet.show();
                    matchmakingSheet.sheet.show();
                    return;
                }
                return;
            case 5:
                MatchesFragment matchesFragment = (MatchesFragment) target;
                MatchListAdapter matchListAdapter = matchesFragment.adapter;
                if (matchListAdapter != null) {
                    // Submits a copy of an empty list, so the adapter ends up empty before the
                    // backing matches list is cleared.
                    ArrayList emptyList = new ArrayList();
                    matchListAdapter.listHelper.submitList(new ArrayList(emptyList));
                }
                matchesFragment.matches.clear();
                return;
            case 10:
                ComponentHost componentHost = (ComponentHost) target;
                // The callback runs only when an adapter is set and the orientation has changed
                // since the last check. The new orientation is stored first, so repeated runs in
                // one orientation call the callback only once.
                if (((ComponentCallbacksAdapter) componentHost.adapter) != null) {
                    int orientation = ((Context) componentHost.context).getResources().getConfiguration().orientation;
                    if (orientation != componentHost.lastOrientation) {
                        componentHost.lastOrientation = orientation;
                        ((Runnable) componentHost.callback).run();
                        return;
                    }
                    return;
                }
                return;
            case 11:
                PendingChallengeBanner pendingChallengeBanner = (PendingChallengeBanner) target;
                pendingChallengeBanner.clearPendingChallenges();
                pendingChallengeBanner.reset();
                return;
            case 13:
                PinchPanImageView pinchPanImageView = (PinchPanImageView) target;
                Matrix matrix = pinchPanImageView.imageMatrix;
                // Fitting waits until both the drawable and a measured size exist. The larger of
                // the two axis ratios is used so the image covers the view, and the image is then
                // centred. Example: a 100x200 image in a 300x300 view gives ratios 3 and 1.5, so
                // the scale is 3, the scaled size is 300x600, the offset is (0, -150), minScale is
                // 3 and maxScale is 18.
                if (pinchPanImageView.getDrawable() != null && pinchPanImageView.getWidth() != 0 && pinchPanImageView.getHeight() != 0) {
                    float intrinsicWidth = (float) pinchPanImageView.getDrawable().getIntrinsicWidth();
                    float intrinsicHeight = (float) pinchPanImageView.getDrawable().getIntrinsicHeight();
                    float width = (float) pinchPanImageView.getWidth();
                    float height = (float) pinchPanImageView.getHeight();
                    float max = Math.max(width / intrinsicWidth, height / intrinsicHeight);
                    pinchPanImageView.minScale = max;
                    pinchPanImageView.maxScale = 6.0f * max;
                    matrix.reset();
                    matrix.postScale(max, max);
                    matrix.postTranslate((width - (intrinsicWidth * max)) / 2.0f, (height - (intrinsicHeight * max)) / 2.0f);
                    pinchPanImageView.setImageMatrix(matrix);
                    return;
                }
                return;
            case 15:
                ProfileSheet profileSheet = (ProfileSheet) target;
                profileSheet.populateFriends();
                profileSheet.updateUnreadBadge();
                return;
            case 19:
                Toast.makeText((RomsActivity) ((KeyEventHelper) target).target, StringResourceIds.stats_ad_unavailable, Toast.LENGTH_SHORT).show();
                return;
            case 20:
                Toast.makeText(((PermissionHolder) target).activity, StringResourceIds.stats_ad_unavailable, Toast.LENGTH_SHORT).show();
                return;
            case 22:
                ((EditText) target).requestFocus();
                return;
            case 25:
                ((CountDownLatch) target).countDown();
                return;
            default:
                break;
        }
    }
}
