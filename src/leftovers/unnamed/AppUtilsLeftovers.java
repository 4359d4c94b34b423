/*
 * Static helpers that report coroutine failures, build or unwrap continuations, and check that a
 * function object has the expected arity. It also measures a path of cubics into normalised
 * cumulative lengths and sizes a HashSet for an expected count. runSuspendBlock calls
 * checkFunctionArity before it invokes a block. The two abstract hooks, attach and bind, are left
 * to subclasses.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.DownloadEntry;
import com.quaterel.app.services.ChallengeReceiver;
import com.quaterel.app.services.FriendInviteReceiver;
import com.quaterel.emulator.utility.EmuPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The library leftovers that stood in AppUtils beside its app roles; kept out of the build. */
public abstract class AppUtilsLeftovers {
    /**
     * One shared all-null pair; cachedResult is a mutable static slot with no locking here.
     */
    public static final ResultPair emptyPair = new ResultPair(null, null, null);
    public static ResultPair cachedResult;

    public static final void handleCoroutineException(ChannelCell context, Throwable exception) {
        // Every registered handler sees the exception. A handler that throws sends its failure to
        // the current thread's uncaught handler, either unchanged when it is the same exception or
        // wrapped with the original attached as suppressed, and the loop then moves on to the next
        // handler.
        for (Handler handler : (List<Handler>) HandlerRegistry.handlers) {
            try {
                handler.reportPreHandledException(exception);
            } catch (Throwable handlerException) {
                Throwable reported;
                if (exception == handlerException) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                    SafStateHelper.addSuppressedCompat(reported, exception);
                }
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
            }
        }
        // Attaching the context dump must not block reporting, so any failure here is ignored.
        try {
            SafStateHelper.addSuppressedCompat(exception, new CoroutineDump(context));
        } catch (Throwable ignored) {
        }
        // The original exception is always reported last, so the uncaught handler may run several
        // times for one failure.
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    public static Continuation intercepted(Continuation continuation) {
        // Only BaseContinuationImpl can supply an intercepted form; a null result or any other
        // type returns the continuation unchanged.
        BaseContinuationImpl impl = continuation instanceof BaseContinuationImpl ? ((BaseContinuationImpl)continuation) : null;
        if(impl != null) {
            Continuation result = impl.intercepted();
            if(result != null) {
                return result;
            }
        }

        return continuation;
    }

    public static Continuation interceptedCoroutine(Continuation receiver, Continuation completion, PrimitiveClass3 block) {
        // A block that can create its own continuation is used directly. Otherwise the empty
        // context gets the lighter SuspendLambdaContinuation, and any other context is passed into
        // SuspendLambdaImpl.
        if((block instanceof SuspendFunctionCreator)) {
            return ((SuspendFunctionCreator)block).create(receiver, completion);
        }

        ChannelCell context = completion.getContext();
        if(context == EmptyContext.instance) {
            return new SuspendLambdaContinuation(completion, receiver, block);
        }

        return new SuspendLambdaImpl(completion, context, block, receiver);
    }

    public static void checkFunctionArity(int arity, Object functionObj) {
        // Null passes. Any other object must be an EventSource of the exact arity, or a
        // ClassCastException reading "X cannot be cast to kotlin.jvm.functions.FunctionN" is
        // thrown after its stack trace is trimmed against AppUtils.
        if(functionObj != null && (!(functionObj instanceof EventSource) || AppUtils.getFunctionArity(functionObj) != arity)) {
            StringBuilder sb = new StringBuilder();
            sb.append("kotlin.jvm.functions.Function");
            sb.append(arity);
            String expectedClass = sb.toString();
            String actualClass = functionObj.getClass().getName();
            String msg = Strings.concat3(actualClass, " cannot be cast to ", expectedClass);
            ClassCastException ex = new ClassCastException(msg);
            Preconditions.sanitizeStackTrace(ex, AppUtils.class.getName());
            throw ex;
        }
    }

    public static IndexedCollection buildMeasuredPath(CurveMeasurer measurer, Curve curve) {
        ArrayList points = new ArrayList();
        ArrayList markers = new ArrayList();
        // Flattens every part's cubics into one list. A midpoint part records the flat index of
        // its middle cubic: with 5 cubics and 3 already stored, i is 2 and the index is 5.
        for (ContourPart part : (List<ContourPart>) curve.parts) {
            List cubics = part.cubics;
            int cubicCount = cubics.size();
            for (int i = 0; i < cubicCount; i++) {
                // the middle cubic of a midpoint part marks where its stop goes
                if ((part instanceof MidpointPart) && i == cubics.size() / 2) {
                    markers.add(new ClassIndex(part, points.size()));
                }
                points.add(cubics.get(i));
            }
        }
        Number offset = 0.0f;
        int splitCount = Utils.countSplits(points, 9);
        List offsets;

        // The offsets start at 0 and grow by each cubic's measured length, so lengths 2, 3 and 5
        // give 0, 2, 5, 10; when countSplits returns 0 only the 0 is kept.
        if(splitCount == 0) {
            offsets = ClassRegistry.listOf(offset);
        } else {
            ArrayList accumulated = new ArrayList(splitCount + 1);
            accumulated.add(offset);
            int pointCount = points.size();
            for (int i = 0; i < pointCount; i++) {
                CubicSegment cubic = (CubicSegment) points.get(i);
                float previous = offset.floatValue();
                float length = measurer.measure(cubic);
                // Written as a negated test so that a NaN length is rejected along with negative
                // ones.
                if (!(length >= 0.0f)) {
                    MultiFunctionAdapter.throwIllegalArgumentMessage("Measured cubic is expected to be greater or equal to zero");
                    return null;
                }
                offset = previous + length;
                accumulated.add(offset);
            }
            offsets = accumulated;
        }
        float totalLength = ((Number) CollectionsKt.last(offsets)).floatValue();
        CumulativeTable cumulativeLengths = new CumulativeTable(offsets.size());
        // Each offset is divided by the total, so 0, 2, 5, 10 becomes 0, 0.2, 0.5, 1.0.
        for (int i = 0; i < offsets.size(); i++) {
            cumulativeLengths.add(((Number) offsets.get(i)).floatValue() / totalLength);
        }
        MutableListExt markerPairs = ClassRegistry.mutableListOf();
         for (int j = 0; j < markers.size(); j++) {
            int idx = ((Number) ((ClassIndex) markers.get(j)).second).intValue();
            // A marker's stop sits halfway along its cubic: a marker at index 1 with the fractions
            // above lands at (0.2 + 0.5) / 2 = 0.35.
            float start = cumulativeLengths.get(idx);
            float middle = (cumulativeLengths.get(idx + 1) + start) / 2.0f;
            ContourPart part = (ContourPart) ((ClassIndex) markers.get(j)).first;
            markerPairs.add(new GradientStop(middle, part));
        }
        return new IndexedCollection(measurer, ClassRegistry.toList(markerPairs), points, cumulativeLengths);
    }

    public static HashSet newHashSetWithExpectedSize(int expectedSize) {
        int capacity;
        // Counts below 3 are checked to be non-negative and get one extra slot, so 2 gives 3.
        // Larger counts are divided by the default 0.75 load factor and rounded up, so 12 gives 16
        // and the set does not resize before that many inserts; from 2^30 up the capacity is
        // Integer.MAX_VALUE.
        if (expectedSize < 3) {
            KeyValueChecks.checkNonNegative(expectedSize, "expectedSize");
            capacity = expectedSize + 1;
        } else {
            capacity = expectedSize < 1073741824 ? (int) Math.ceil(expectedSize / 0.75) : Integer.MAX_VALUE;
        }
        return new HashSet<>(capacity);
    }

    public static Object runSuspendBlock(PrimitiveClass3 block, Object pass, Continuation probeHandler) {
        // The empty context gets a ProbeContinuation; any other context gets SuspendLambdaImpl2
        // carrying that context.
        ChannelCell context = probeHandler.getContext();
        SuspendFunctionCreator probeCreator = context == EmptyContext.instance
            ? new ProbeContinuation(probeHandler)
            : new SuspendLambdaImpl2(probeHandler, context);
        // Rejects a block that is not a two-argument function before invoking it with pass and the
        // probe, whose result is returned as it is.
        checkFunctionArity(2, block);
        return block.invoke(pass, probeCreator);
    }

    public abstract void attach(ItemNode node);

    public abstract void bind(ItemSource source, ItemNode node);

}
