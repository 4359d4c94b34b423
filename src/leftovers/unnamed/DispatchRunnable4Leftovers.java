/*
 * Switch dispatchers that each cast one target to the type the chosen arm needs and perform a
 * single step on it. Kinds they do not match fall through and do nothing. The steps cover a
 * process lifecycle, a side sheet's settling, per-view zoom state, detaching an inset view, and
 * queuing work for a social manager, a refresh controller or a few single-call targets. No
 * dispatcher keeps state of its own; every arm reads and writes fields on its target.
 */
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

/** The library leftovers that stood in DispatchRunnable4 beside its app roles; kept out of the build. */
final class DispatchRunnable4Leftovers {
    /** The switch arms of void run() that served library leftovers. */
    public final void leftoverArms(int kind, Object target) {
        // Any kind not matched by a case falls to the default arm, which queues work on the social
        // manager.
        switch (kind) {
            case 14:
                ProcessLifecycle processLifecycle = (ProcessLifecycle) target;
                androidx.lifecycle.a registry = processLifecycle.registry;
                // With no started count left, firstRun is set and ON_PAUSE is sent. ON_STOP then
                // follows only when the created count is also zero and firstRun is set, so pause
                // always comes before stop in the same pass.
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
            case 23:
                SideSheetHolder sideSheetHolder = (SideSheetHolder) target;
                sideSheetHolder.suppressed = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sideSheetHolder.behavior;
                DragHelper dragHelper = sideSheetBehavior.j;
                // The sheet is settled again while the drag helper is still settling. Once the
                // helper is missing or finished, x(targetState) is called only when h is 2.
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
                // For each view, the pivot is set first, then each scale is clamped to the range
                // 0.3 to 3.0 and applied, and the translation is set last. For example, a scaleX
                // of 5.0 becomes 3.0 and a scaleX of 0.1 becomes 0.3.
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
            case 26:
                WindowInsetsState windowInsetsState = (WindowInsetsState) target;
                ViewParent parent = windowInsetsState.view.getParent();
                // The view is removed only when its parent is a ViewGroup; any other parent, or
                // none, leaves it alone.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(windowInsetsState.view);
                    return;
                }
                return;
            default:
                SocialManager socialManager = (SocialManager) target;
                ((LogStoreClient) socialManager.quaternary).enqueue(new MultiDispatchHandler(socialManager, 29));
                return;
        }
    }

    /** More switch arms of run() that no one builds: library roles (drawer, action runner, refresh queue) and an unused completion. */
    public final void moreLeftoverArms(int kind, Object target) {
        // Each case makes a single call on its target; unmatched kinds do nothing.
        switch (kind) {
            case 8:
                ((KeyEventHelper) target).setActive(true);
                return;
            case 12:
                ((ActionRunner) target).runAction();
                return;
            case 17:
                ((AdLoadCallback) target).complete();
                return;
            case 18:
                RefreshController controller = ((RefreshHolder) target).controller;
                // Enqueues a RefreshTask with kind 7 on the controller's own task queue instead of
                // refreshing directly.
                controller.taskQueue.enqueue(new RefreshTask(controller, 7));
                return;
        }
    }

    /** Kind 9 refreshed the inbox dialog (DeclineDialogHolder), which nothing in the build creates. */
    public final void unreachedArms(int kind, Object target, Object first, Object second) {
        switch (kind) {
            case 9:
                ((DeclineDialogHolder) target).update();
                return;
        }
    }
}
