/*
 * Two switch dispatchers, each taking a kind, a target and an argument, and casting the target and
 * argument to whatever the chosen arm needs. Kinds they do not match fall through and do nothing.
 * The first method settles a chained future from its finished input, finishes a job, runs a
 * fragment step and restores a button's stored layout. The second drains a lobby queue or drives a
 * save-state import. Each pass of the import handles the current file name, advances a shared
 * index and starts the next file until the list is exhausted.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.hud.anim.ScoreFxView;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.inappmessaging.ExperimentPayloadProto;
import com.google.firebase.inappmessaging.internal.AbtIntegrationHelper;
import com.google.firebase.messaging.ImageDownload;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import okhttp3.Response;

import org.json.JSONObject;
import org.webrtc.EglRenderer;

/** The library leftovers that stood in DispatchRunnable2 beside its app roles; kept out of the build. */
final class DispatchRunnable2Leftovers {
    /** The switch arms of public final void run() that served library leftovers. */
    public final void leftoverArms(int kind, Object target, Object arg) {
        // Each arm casts target and arg to its own types and returns when done.
        switch (kind) {
            case 2:
                {
                    ChainedFuture task = (ChainedFuture) target;
                    Future future = (ListenableFuture) arg;
                    try {
                        // A cancelled input clears the task's reference to it and cancels the task
                        // without interrupting it. Otherwise the finished result is read so that
                        // any failure can be passed on.
                        if (future.isCancelled()) {
                            task.inputFuture = null;
                            task.cancel(false);
                        } else {
                            try {
                                if (false) {
                                    throw (ExecutionException) null;
                                }
                                FutureUtils.getDone(future);
                            } catch (ExecutionException e1) {
                                // An ExecutionException is unwrapped so the task receives its
                                // cause. Runtime exceptions and errors are passed on as they are.
                                task.setException(e1.getCause());
                            } catch (RuntimeException | Error e1) {
                                task.setException(e1);
                            }
                        }
                    } finally {
                        // The finally block calls set(null) after whichever branch ran, including
                        // the cancel branch.
                        task.set(null);
                    }
                    return;
                }
            case 9:
                {
                    androidx.fragment.app.e host = (AnimationEffectInfo) target;
                    androidx.fragment.app.x transaction = (androidx.fragment.app.x) arg;
                    // Calls a() on the host, then calls toString on the transaction only when F(2)
                    // returns true. The string is discarded.
                    host.a();
                    if (androidx.fragment.app.s.F(2)) {
                        transaction.toString();
                    }
                    return;
                }
            case 19:
                {
                    JobService service = (JobInfoSchedulerService) target;
                    JobParameters parameters = (JobParameters) arg;
                    int serviceValue = JobInfoSchedulerService.a;
                    // Passing false to jobFinished tells the job scheduler not to reschedule this
                    // job.
                    service.jobFinished(parameters, false);
                    return;
                }
            case 26:
                {
                    MaterialButton button = (MaterialButton) target;
                    Runnable runnable = (Runnable) arg;
                    int[] states = MaterialButton.T;
                    runnable.run();
                    LinearLayout.LayoutParams params = button.I;
                    if (params != null) {
                        button.setLayoutParams(params);
                        button.I = null;
                        button.F = -2.1474836E09F;
                    }
                    button.requestLayout();
                    return;
                }
        }
    }

    /** Kinds nothing in the build creates: 4 drains a lobby queue, 10 imports shared save states one file at a time. */
    public final void unreachedArms(int kind, Object target, Object arg) {
        // Casts its target and arg just as the first dispatcher does, and unmatched kinds do
        // nothing.
        switch (kind) {
            case 4:
                LobbyQueue.processQueue((LobbyActivity) target, (ArrayDeque) arg);
                return;
            case 10:
                {
                    Activity activity = (Activity) target;
                    ImportSession params = (ImportSession) arg;
                    // The window flag is cleared only while the activity is keeping the screen on,
                    // and the pending resource is released before the next file is handled.
                    if (AppUtils.isKeepingScreenOn(activity)) {
                        activity.getWindow().clearFlags(128);
                    }
                    AppUtils.release(AppUtils.pendingResource);
                    String[] ss = new String[1];
                    List names = (List) params.fileNames;
                    int[] indices = (int[]) params.index;
                    // Only the file at the current index is wrapped in a one-element list and
                    // handed to DispatchTask through AppCallbackHub.
                    ss[0] = (String) names.get(indices[0]);
                    Activity owner = (Activity) params.activity;
                    String tag = ChallengeController.defaultTag;
                    String key = ChallengeCrypto.KEY;
                    List list = Arrays.asList(ss);
                    new AppCallbackHub(new DispatchTask(list, tag, owner));
                    // The shared index is advanced and the progress counter reset before deciding
                    // what comes next. For example, with three names and index 2, the index
                    // becomes 3, which is not below 3, so the final branch runs.
                    indices[0]++;
                    ((int[]) params.progress)[0] = 0;
                    if (indices[0] < names.size()) {
                        String next = (String) names.get(indices[0]);
                        // The next name goes to importNext along with the same params object, so
                        // the index, progress and callback carry over to it.
                        AppUtils.importNext((Activity) params.activity, (HashMap) params.entries, next, (Uri) params.uri, params, (ImportCallback) params.callback);
                    } else {
                        // After the last file, reloadPending is set, and the callback, if one
                        // exists, gets onSuccess.
                        RomsActivity.reloadPending = true;
                        ImportCallback callback = (ImportCallback) params.callback;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                    return;
                }
        }
    }
}
