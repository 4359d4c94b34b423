/*
 * Runs the body chosen by kind on the object passed as target. Kind 0 recreates an activity, 1
 * advances spring animations by one frame, and 3 cancels a key-delivery task. Kind 4 sets a
 * slider's active thumb index to -1, and 10 runs a stored runnable once. Kind 14 syncs a
 * dropdown's popup state, 22 loads an emoji font and its metadata, and any other kind reapplies a
 * list item's pending size. Each arm casts target to its own type, so kind and target must match.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.Settings;
import android.util.Log;
import android.view.Choreographer;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.models.GameHack;
import com.quaterel.emulator.sdl2.SDLJni;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.listitem.ListItemLayout;
import com.google.firebase.inappmessaging.internal.ForegroundNotifier;
import com.google.firebase.installations.FirebaseInstallations;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFrame;

/** The library leftovers that stood in SwitchRunnable beside its app roles; kept out of the build. */
final class SwitchRunnableLeftovers {
    /** The switch arms of public final void run() that served library leftovers. */
    public final void leftoverArms(int kind, Object target) {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                // A finishing activity is left alone.
                if (activity.isFinishing()) return;

                Handler handler = ActivityRecreator.mainHandler;
                Method recreate = ActivityRecreator.relaunchMethod;
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 recreate() is called directly. Below that, reflection is tried, and
                // any missing reflected member or null field value falls back to recreate().
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                if ((sdk == 26 || sdk == 27) && recreate == null) {
                    activity.recreate();
                    return;
                }
                if (ActivityRecreator.performStopMethod == null && ActivityRecreator.performStopLegacyMethod == null) {
                    activity.recreate();
                    return;
                }
                try {
                    // Token and activity thread are read through reflected fields. If either is
                    // null, the relaunch has no target, so recreate() is used instead.
                    Object token = ActivityRecreator.tokenField.get(activity);
                    if (token == null) {
                        activity.recreate();
                        return;
                    }
                    Object activityThread = ActivityRecreator.activityThreadField.get(activity);
                    if (activityThread == null) {
                        activity.recreate();
                        return;
                    }
                    Application application = activity.getApplication();
                    // The guard is registered, and a task carrying guard and token is posted to
                    // mainHandler, before the relaunch. That task runs only after this arm
                    // returns.
                    RecreationCallbacks guard = new RecreationCallbacks(activity);
                    application.registerActivityLifecycleCallbacks(guard);
                    handler.post(new TaskRunnable(1, guard, token, false));
                    boolean legacy = (sdk == 26 || sdk == 27);
                    try {
                        if (legacy) {
                            // API 26/27: relaunch through the reflected method instead of recreate()
                            recreate.invoke(activityThread, token, null, null, 0, false, null, null, false, false);
                        } else {
                            activity.recreate();
                        }
                    } finally {
                        // Posted in finally, so the task with application and guard is queued even
                        // when the relaunch throws. The outer catch then still calls recreate().
                        handler.post(new TaskRunnable(2, application, guard, false));
                    }
                    return;
                } catch (Throwable ignored) {
                    activity.recreate();
                    return;
                }
            }
            case 1: {
                // Both timestamps come from uptimeMillis. frameUptime is what each animation
                // records as its last frame, and nowMs is compared with delayed start times.
                FrameScheduler scheduler = (FrameScheduler) ((FrameScheduler) target).choreographerCallback.scheduler;
                long frameUptime = SystemClock.uptimeMillis();
                ArrayList frameCallbacks = scheduler.frameCallbacks;
                long nowMs = SystemClock.uptimeMillis();

                for (int i = 0; i < frameCallbacks.size(); i++) {
                    LayoutState callback = (LayoutState) frameCallbacks.get(i);
                    if (callback == null) continue;
                    FrameClock clock = scheduler.frameClock;
                    Long scheduledAt = (Long) clock.get(callback);
                    // An animation whose start time has not yet passed is skipped this frame. Once
                    // it has passed, the entry is removed and the animation runs from then on.
                    if (scheduledAt != null) {
                        if (scheduledAt < nowMs) {
                            clock.remove(callback);
                        } else {
                            continue;
                        }
                    }

                    long lastFrame = callback.lastFrameTime;
                    // A first frame only records the time and publishes the current value, so the
                    // first real step covers a measured interval.
                    if (lastFrame == 0L) {
                        callback.lastFrameTime = frameUptime;
                        callback.setAnimationValue(callback.value);
                        continue;
                    }

                    callback.lastFrameTime = frameUptime;
                    float durationScale = LayoutState.getScheduler().durationScale;
                    // Elapsed time is divided by the duration scale, so 16 ms at scale 0.5 steps
                    // 32 ms. Scale 0 steps Integer.MAX_VALUE ms, driving the spring to its end in
                    // one frame.
                    long frameDuration = durationScale == 0.0F ? 2147483647L
                            : (long) ((frameUptime - lastFrame) / durationScale);
                    boolean finished;
                    // An end request snaps to the final position, applying any pending final
                    // position first, and finishes.
                    if (callback.endRequested) {
                        if (callback.pendingFinalPosition != Float.MAX_VALUE) {
                            callback.spring.finalPosition = callback.pendingFinalPosition;
                            callback.pendingFinalPosition = Float.MAX_VALUE;
                        }
                        callback.value = (float) callback.spring.finalPosition;
                        callback.velocity = 0.0F;
                        finished = true;
                        callback.endRequested = false;
                    } else {
                        float position = callback.value;
                        float velocity = callback.velocity;
                        Spring physics = callback.spring;
                        if (callback.pendingFinalPosition != Float.MAX_VALUE) {
                            // Split the frame: half toward the old target, half toward the new one
                            long half = frameDuration / 2L;
                            // A 16 ms frame gives two 8 ms half steps. A 17 ms frame also gives
                            // two 8 ms steps, since integer division drops 1 ms.
                            SpringState midState = physics.step(position, velocity, half);
                            Spring phys = callback.spring;
                            phys.finalPosition = callback.pendingFinalPosition;
                            callback.pendingFinalPosition = Float.MAX_VALUE;
                            SpringState endState = phys.step(midState.value, midState.velocity, half);
                            callback.value = endState.value;
                            callback.velocity = endState.velocity;
                        } else {
                            SpringState endState = physics.step(position, velocity, frameDuration);
                            callback.value = endState.value;
                            callback.velocity = endState.velocity;
                        }
                        // Clamps the value to the finite float range.
                        callback.value = Math.max(callback.value, -3.4028235E38F);
                        callback.value = Math.min(callback.value, Float.MAX_VALUE);
                        float vel = Math.abs(callback.velocity);
                        Spring model = callback.spring;
                        float value = Math.abs(callback.value - (float) model.finalPosition);
                        // Finishes only when both speed and distance to the target are below the
                        // spring's thresholds, then snaps exactly to the target with zero
                        // velocity.
                        if (vel < model.velocityThreshold && value < model.valueThreshold) {
                            callback.value = (float) callback.spring.finalPosition;
                            callback.velocity = 0.0F;
                            finished = true;
                        } else {
                            finished = false;
                        }
                    }
                    callback.value = Math.min(callback.value, Float.MAX_VALUE);
                    callback.value = Math.max(callback.value, -3.4028235E38F);
                    // The value is published every frame, and endAnimation runs after it, so the
                    // final value is published first.
                    callback.setAnimationValue(callback.value);
                    if (finished) {
                        callback.endAnimation(false);
                    }
                }

                // Null slots stay in place during the loop so indices remain stable. They are
                // removed only here, walking backwards so removals don't shift unvisited entries.
                if (scheduler.running) {
                    for (int i2 = frameCallbacks.size() - 1; i2 >= 0; i2--) {
                        if (frameCallbacks.get(i2) == null) {
                            frameCallbacks.remove(i2);
                        }
                    }
                    // On API 33 and up, the duration scale listener is unregistered once no
                    // animations remain.
                    if (frameCallbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ChallengeController cc = scheduler.pendingCallback;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) cc.value);
                        cc.value = null;
                    }
                    scheduler.running = false;
                }

                // Another frame callback is posted only while animations remain, so the loop stops
                // by itself when the list empties.
                if (frameCallbacks.size() > 0) {
                    ChallengeController host = scheduler.looperHost;
                    SwitchRunnable callback = scheduler.vsyncCallback;
                    ((Choreographer) host.value).postFrameCallback(new VsyncFrameCallback(callback, 0));
                }
                break;
            }
            case 3: {
                KeyDelivery keyDelivery = (KeyDelivery) target;
                DelegatingCallback tracker = keyDelivery.tracker;
                // The tracker is cancelled only if its future is neither cancelled nor done.
                // pendingTask is cleared in every case.
                if (tracker != null) {
                    FutureHolder holder = (FutureHolder) tracker.primary;
                    if (!holder.cancelled && !holder.done) {
                        tracker.cancel();
                    }
                }
                keyDelivery.pendingTask = null;
                break;
            }
            case 4: {
                ActivityHolder slider = (ActivityHolder) target;
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                break;
            }
            case 10: {
                androidx.activity.a slider = (androidx.activity.a) target;
                Runnable reported = slider.b;
                // Clearing b after running it makes a repeat run of this arm do nothing.
                if (reported != null) {
                    reported.run();
                    slider.b = null;
                }
                break;
            }
            case 14: {
                Refreshable dropdown = (Refreshable) target;
                // The state is read once, and updatePopupState runs before the field is updated,
                // so the field still holds the previous state during that call.
                boolean popupShowing = dropdown.dropdownView.isPopupShowing();
                dropdown.updatePopupState(popupShowing);
                dropdown.popupShowing = popupShowing;
                break;
            }
            case 22: {
                EmojiFontLoader emojiLoader = (EmojiFontLoader) target;
                // With no callback registered, the font is not loaded at all.
                synchronized (emojiLoader.lock) {
                    if (emojiLoader.callback == null) return;
                }

                try {
                    FontResult fontInfo = emojiLoader.retrieveFontInfo();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        // Only the lock is taken here; no retry is scheduled
                        synchronized (emojiLoader.lock) {
                        }
                    }
                    // Any non-zero result, including 2, throws and ends in onFailed below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    Typeface typeface;
                    SocialManager metadataRepo;
                    try {
                        // Two nested trace sections are open while the typeface is built. The
                        // inner one closes right after createFromFontInfo, and the outer one
                        // closes in the outer finally.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontResult[] fontInfos = new FontResult[]{fontInfo};
                        TraceSections.begin("TypefaceCompat.createFromFontInfo");
                        try {
                            typeface = TypefaceFactory.impl.createFromFontInfo(emojiLoader.context, fontInfos, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = AccessibilityUtil.mmap(emojiLoader.context, fontInfo.uri);
                        // A failed mmap or typeface creation throws and is reported through
                        // onFailed.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        try {
                            metadataRepo = new SocialManager(typeface, MiscUtils.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }

                    // The callback is read again under the lock because it may have been cleared
                    // during loading. cleanUp runs after both success and failure.
                    synchronized (emojiLoader.lock) {
                        LoaderCallback callback = emojiLoader.callback;
                        if (callback != null) callback.onLoaded(metadataRepo);
                    }
                    emojiLoader.cleanUp();
                } catch (Throwable loadError) {
                    synchronized (emojiLoader.lock) {
                        LoaderCallback callback = emojiLoader.callback;
                        if (callback != null) callback.onFailed(loadError);
                    }
                    emojiLoader.cleanUp();
                }
                break;
            }
            default: {
                ListItemHolder holder = (ListItemHolder) target;
                // isPending is cleared first, so in the active branch below the check always
                // passes and the callback is posted again.
                holder.isPending = false;
                ListItemLayout layout = holder.itemLayout;
                DragHelper drag = layout.a;
                // While the DragHelper is active, the pending size is kept and the callback is
                // posted again for a later pass. Otherwise, when n is 2, h receives the pending
                // width and height.
                if (drag != null && drag.isActive()) {
                    int newWidth = holder.pendingWidth;
                    int newHeight = holder.pendingHeight;
                    holder.pendingWidth = newWidth;
                    holder.pendingHeight = newHeight;
                    if (!holder.isPending) {
                        layout.post(holder.callback);
                        holder.isPending = true;
                    }
                } else if (layout.n == 2) {
                    layout.h(holder.pendingWidth, holder.pendingHeight);
                }
                break;
            }
        }
    }
}
