/*
 * Each arm casts the three untyped arguments to the types it expects and hands them on. Arm 2
 * looks up a transport backend by the record's kind, converts the payload with it and posts a
 * DispatchTask of kind 1 to the hub's dispatcher, logging instead of throwing when anything fails.
 * Arm 6 finds a font provider from a Context, stores the executor on the provider's state under
 * its lock and starts a load, sending any failure to the registry and shutting the executor down.
 * Arms 3 and 7 only pass their arguments on, and a kind with no case leaves the method with
 * nothing done.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.GameHack;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserManager;
import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.chat.ReactionAnimationView;
import com.quaterel.emulator.hud.HudEditView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;
import com.squareup.picasso.Picasso;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

/** The library leftovers that stood in DispatchRunnable beside its app roles; kept out of the build. */
final class DispatchRunnableLeftovers {
    /** The switch arms of public final void run() that served library leftovers. */
    public final void leftoverArms(int kind, Object target, Object secondary, Object payload) {
        // Every path inside an arm ends in return, so no arm falls through into the next one.
        switch (kind) {
            case 2:
                TransportHub hub = (TransportHub) target;
                LogEventRecord record = (LogEventRecord) secondary;
                // The record's kind string is the key used to find the backend, so the event's
                // category decides which transport handles it.
                String category = record.kind;

                TransportPayload inner = (TransportPayload) payload;
                Logger logger = TransportHub.logger;
                try {
                    // Lookup, conversion and posting share one try, so an exception from any of
                    // them is logged as a scheduling error and does not escape this method.
                    TransportBackend config = hub.registry.lookup(category);
                    // A null lookup means nothing is registered under this name; the arm logs a
                    // warning and returns without posting anything.
                    if (config == null) {
                        String errorMsg = "Transport backend '" + category + "' is not registered";
                        logger.warning(errorMsg);
                        new IllegalArgumentException(errorMsg);
                        return;
                    } else {
                        TransportConfig transportConfig = (TransportConfig) config;
                        // The DispatchTask receives the payload after the backend config has
                        // converted it, not the payload passed in.
                        TransportPayload extra = transportConfig.convert(inner);
                        // The work is queued on the dispatcher rather than run here; the task
                        // carries the hub, the record and the converted payload, with kind 1.
                        hub.dispatcher.post(new DispatchTask(hub, record, extra, 1));
                        return;
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            case 3:
                androidx.fragment.app.f effectsController = (androidx.fragment.app.f) target;
                View view = (View) secondary;
                androidx.fragment.app.d operation = (androidx.fragment.app.d) payload;
                // The view transition is ended first and the operation is called after it, both on
                // the calling thread.
                effectsController.a.endViewTransition(view);
                operation.a();
                return;
            case 6:
                MultiTypeHolder loaderHolder = (MultiTypeHolder) target;
                ClassRegistry registry = (ClassRegistry) secondary;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) payload;
                try {
                    // Finding the provider happens inside the try, so a missing provider or any
                    // other Throwable reaches the catch below.
                    ProviderHolder finder = AccessibilityUtil.findFontProvider((Context) loaderHolder.payload);
                    if (finder == null) {
                        // A null finder is turned into an exception so it takes the same failure
                        // path: reported to the registry, then the executor shut down.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiCompatState state = (EmojiCompatState) (Navigator) finder.provider;
                    // The executor is assigned while holding the state's lock, so code that
                    // synchronizes on the same lock sees it set before the load starts.
                    synchronized (state.lock) {
                        state.executor = executor;
                    }
                    Navigator nav = (Navigator) finder.provider;
                    // The callback is built with the same registry and executor that the failure
                    // path below uses.
                    FontLoadCallback loadCallback = new FontLoadCallback(registry, executor);
                    nav.load(loadCallback);
                    return;
                } catch (Throwable error) {
                    // The catch takes any Throwable, Errors included, and after shutdown the pool
                    // accepts no new tasks.
                    registry.reportError(error);
                    executor.shutdown();
                    return;
                }
            case 7:
                EnhancedIntentService service = (EnhancedIntentService) target;
                Intent intent = (Intent) secondary;
                TaskCompletionSource task = (TaskCompletionSource) payload;
                // Service, intent and task go to the static a() unchanged; this arm only casts
                // them.
                EnhancedIntentService.a(service, intent, task);
                return;
        }
    }
}
