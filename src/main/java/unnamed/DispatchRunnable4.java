package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.Toast;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.utils.background.PinchPanImageView;
import com.quaterel.emulator.activity.Main;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.ClockFaceView;

import io.reactivex.rxjava3.android.MainThreadDisposable;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoFileRenderer;

/**
 * Runs one of several actions chosen by kind. The target must be the type that kind's branch casts
 * to, or run throws ClassCastException. Any kind not listed falls to default, which treats the
 * target as a SocialManager.
 */
public final class DispatchRunnable4 implements Runnable {
    public final int kind;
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
                // A duration of 0 is Toast.LENGTH_SHORT. The same toast is shown by kinds 19 and
                // 20 with other context holders.
                Toast.makeText((LobbyActivity) ((ActivityHost) target).activity, StringResourceIds.stats_ad_unavailable, 0).show();
                return;
            case 1:
                SpannableString text = (SpannableString) target;
                Main.statsInfoView.setText(text);
                return;
            case 2:
                ((MainThreadDisposable) target).onDispose();
                return;
            case 3:
                MatchProposalDialog matchProposalDialog = (MatchProposalDialog) target;
                Dialog dialog = matchProposalDialog.dialog;
                // This acts only while the dialog is showing. The countdown is cancelled and
                // cleared before dismiss so it cannot fire against the dismissed dialog. The
                // dialog field is nulled before showDialog runs.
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
                    // searching is true only while dismiss runs, and is reset before show.
                    matchmakingSheet.searching = true;
                    matchmakingSheet.sheet.dismiss();
                    matchmakingSheet.searching = false;
                    matchmakingSheet.show();
                    // sheet is read again after show(), so this shows whatever dialog show() left
                    // in the field.
                    matchmakingSheet.sheet.show();
                    return;
                }
                return;
            case 5:
                MatchesFragment matchesFragment = (MatchesFragment) target;
                MatchListAdapter matchListAdapter = matchesFragment.adapter;
                if (matchListAdapter != null) {
                    ArrayList emptyList = new ArrayList();
                    // An empty copy is submitted to the differ before the backing matches list is
                    // cleared. The differ step is skipped when there is no adapter.
                    matchListAdapter.differ.submitList(new ArrayList(emptyList));
                }
                matchesFragment.matches.clear();
                return;
            case 6:
                MaterialButton.a((MaterialButton) target);
                return;
            case 7:
                MaterialCalendarGridView.a((MaterialCalendarGridView) target);
                return;
            case 8:
                ((KeyEventHelper) target).setActive(true);
                return;
            case 9:
                ((DeclineDialogHolder) target).update();
                return;
            case 10:
                ComponentHost componentHost = (ComponentHost) target;
                // Nothing happens without an adapter. The new orientation is stored before the
                // callback runs, so a repeat run with the same orientation does nothing.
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
            case 12:
                ((ActionRunner) target).runAction();
                return;
            case 13:
                PinchPanImageView pinchPanImageView = (PinchPanImageView) target;
                Matrix matrix = pinchPanImageView.imageMatrix;
                // This waits for a drawable and a laid-out view, since width and height divide
                // into the scale. The larger ratio makes the image cover the view, and it is then
                // centred. Example: a 1000x500 view with a 200x200 image gives ratios 5 and 2.5.
                // The scale is 5, the translation is (0, -250), and maxScale is 30.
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
            case 14:
                ProcessLifecycle processLifecycle = (ProcessLifecycle) target;
                androidx.lifecycle.a registry = processLifecycle.registry;
                // ON_PAUSE is sent only when startedCount is zero. ON_STOP additionally needs
                // createdCount to be zero and firstRun to be set, so it never precedes a pause in
                // the same run.
                if (processLifecycle.startedCount == 0) {
                    processLifecycle.firstRun = true;
                    registry.e(LifecycleEvent.ON_PAUSE);
                }
                if (processLifecycle.createdCount == 0 && processLifecycle.firstRun) {
                    registry.e(LifecycleEvent.ON_STOP);
                    processLifecycle.pauseSent = true;
                    return;
                }
                return;
            case 15:
                ProfileSheet profileSheet = (ProfileSheet) target;
                profileSheet.populateFriends();
                profileSheet.updateUnreadBadge();
                return;
            case 16:
                ((ClockFaceView) target).q();
                return;
            case 17:
                ((AdLoadCallback) target).complete();
                return;
            case 18:
                RefreshController controller = ((RefreshHolder) target).controller;
                controller.taskQueue.enqueue(new RefreshTask(controller, 7));
                return;
            case 19:
                Toast.makeText((RomsActivity) ((KeyEventHelper) target).target, StringResourceIds.stats_ad_unavailable, 0).show();
                return;
            case 20:
                Toast.makeText(((PermissionHolder) target).target, StringResourceIds.stats_ad_unavailable, 0).show();
                return;
            case 21:
                ScreenCapturerAndroid.a((ScreenCapturerAndroid) target);
                return;
            case 22:
                ((EditText) target).requestFocus();
                return;
            case 23:
                SideSheetHolder sideSheetHolder = (SideSheetHolder) target;
                sideSheetHolder.suppressed = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sideSheetHolder.behavior;
                DragHelper dragHelper = sideSheetBehavior.j;
                // While the drag helper is still settling, settleTo is called again with the same
                // target state. Otherwise the state is applied directly, but only when h equals 2.
                // suppressed is cleared first in both cases.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.x(sideSheetHolder.targetState);
                        return;
                    }
                    return;
                }
                sideSheetHolder.settleTo(sideSheetHolder.targetState);
                return;
            case 24:
                // Each axis is clamped to [0.3, 3.0] before it is applied, so 5.0 becomes 3.0 and
                // 0.1 becomes 0.3. The pivot is set before scaling and the translation last.
                for (Map.Entry entry : (Set<Map.Entry>) ((ScaleMap) target).scales.entrySet()) {
                    ZoomView zoomView = (ZoomView) entry.getKey();
                    ScaleState scaleState = (ScaleState) entry.getValue();
                    zoomView.setPivot(scaleState.pivot);
                    float scaleX = scaleState.scaleX;
                    if (scaleX < 0.3f) {
                        scaleX = 0.3f;
                    } else if (scaleX > 3.0f) {
                        scaleX = 3.0f;
                    }
                    zoomView.scaleX = scaleX;
                    zoomView.applyTransform();
                    float scaleY = scaleState.scaleY;
                    if (scaleY < 0.3f) {
                        scaleY = 0.3f;
                    } else if (scaleY > 3.0f) {
                        scaleY = 3.0f;
                    }
                    zoomView.scaleY = scaleY;
                    zoomView.applyTransform();
                    zoomView.setTranslation(scaleState.translateX, scaleState.translateY);
                }
                return;
            case 25:
                ((CountDownLatch) target).countDown();
                return;
            case 26:
                WindowInsetsState windowInsetsState = (WindowInsetsState) target;
                ViewParent parent = windowInsetsState.view.getParent();
                // This does nothing when the view has no parent or its parent is not a ViewGroup.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(windowInsetsState.view);
                    return;
                }
                return;
            case 27:
                ((TextInputLayout) target).e.requestLayout();
                return;
            case 28:
                VideoFileRenderer.b((VideoFileRenderer) target);
                return;
            default:
                SocialManager socialManager = (SocialManager) target;
                ((LogStoreClient) socialManager.quaternary).enqueue(new MultiDispatchHandler(socialManager, 29));
                return;
        }
    }
}
