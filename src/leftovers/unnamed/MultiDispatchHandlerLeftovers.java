/*
 * One class stands in for many small callbacks. It stores an integer kind and an untyped target,
 * and each interface method casts target to the type that method expects and forwards the call, so
 * an instance only works through methods whose cast matches the target it was built with. Only
 * accept and execute read kind to choose a branch; every other method ignores it. The one method
 * with real logic, postRequest, sends a gzip-compressed JSON body over HttpURLConnection and turns
 * the outcome into an HttpResponse of status code, optional redirect URL and a parsed number.
 * Instances hold no mutable state; both fields are final.
 */
package unnamed;

import android.content.ClipData;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.GlideSuppliers;
import com.quaterel.app.LoginActivity;
import com.quaterel.app.activities.BackgroundEditorActivity;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inappmessaging.internal.TestDeviceHelper;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

/** The library leftovers that stood in MultiDispatchHandler beside its app roles; kept out of the build. */
public final class MultiDispatchHandlerLeftovers implements Emitter2, KeyEventListener, ClickListener, EndIconCallback, ValueConsumer, GlideSuppliers.GlideSupplier, MediaActionCallback, ActivityResultHandler, TransactionTask, ProgramaticContextualTriggers.Listener, Deferred.DeferredHandler, ChipCheckedListener, InsetsApplyListener, CompletionListener, CancelCallback, MetricsLoggerClient.EngagementMetricsLoggerInterface, TriggerSubscribeHandler, VideoSink {

    /**
     * Read only by accept and execute, so in every other method a mismatched kind has no effect.
     */
    private final int kind;
    /**
     * Each method casts this to its own expected type, so a wrong target fails with
     * ClassCastException when that method is called, not at construction.
     */
    private final Object target;

    /**
     * Nothing is checked here; both values are only stored.
     */
    public MultiDispatchHandlerLeftovers(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Forwards the event unchanged, so target must be a KeyEventHandler.
     */
    @Override
    public final void dispatchKeyEvent(KeyEvent keyEvent) {
        ((KeyEventHandler) this.target).handleKeyEvent(keyEvent);
    }

    @Override
    public final void accept(Object obj) {
        int i10 = this.kind;
        Object obj2 = this.target;
        // Only kinds 7 and 9 are matched explicitly. Every other kind treats target as a
        // TestDeviceHelper.
        switch (i10) {
            // Kind 7 passes the held FirebaseInAppMessaging and the triggered message to its
            // static helper a.
            case 7:
                FirebaseInAppMessaging.a((FirebaseInAppMessaging) obj2, (TriggeredInAppMessage) obj);
                return;
            // Kind 9 passes the fetch result to updateContextualTriggers on the held
            // AnalyticsEventsManager.
            case 9:
                ((AnalyticsEventsManager) obj2).updateContextualTriggers((CampaignFetchResult) obj);
                return;
            default:
                ((TestDeviceHelper) obj2).processCampaignFetch((CampaignFetchResult) obj);
                return;
        }
    }

    @Override
    public final void refreshEndIcon() {
        // The description is rebuilt from the holder's hint text together with the icon's current
        // content description, so target must be a TextInputLayoutHolder.
        TextInputLayoutHolder textInputLayoutHolder = (TextInputLayoutHolder) this.target;
        CheckableImageButton checkableImageButton = textInputLayoutHolder.endIconView;
        AccessibilityUtil.applyContentDescription(checkableImageButton, textInputLayoutHolder.hintText, checkableImageButton.getContentDescription());
    }

    @Override
    public final boolean onViewLongClick(View view) {
        // The long click counts as handled exactly when c() on the drag handle returns true.
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        int i10 = BottomSheetDragHandleView.n;
        return bottomSheetDragHandleView.c();
    }

    /**
     * Posts the gzip-compressed JSON log request. Failures to connect map to 500 and failures to
     * write or encode map to 400; other status codes are returned as received.
     */
    public HttpResponse postRequest(UploadRequest uploadRequest) throws IOException {
        // In this method target must be a TransportConfig, which supplies both the read timeout
        // and the request encoder.
        TransportConfig transportConfig = (TransportConfig) this.target;
        URL url = (URL) uploadRequest.url;
        if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url);
        }
        // openConnection does not connect yet; the connection opens at the first getOutputStream
        // call inside the try below, which is why connect and host failures are caught there.
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30 s; the read timeout comes from the config.
        httpURLConnection.setConnectTimeout(30000);
        // The read timeout also bounds the wait inside getResponseCode further down.
        httpURLConnection.setReadTimeout(transportConfig.readTimeoutMs);
        // Required before getOutputStream; without it that call would throw ProtocolException.
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here. 301, 302 and 307 are returned with their Location URL
        // instead.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // The gzip Content-Encoding matches the GZIPOutputStream used for the body, and
        // Accept-Encoding gzip is why the response header is checked before decompressing.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) uploadRequest.apiKey;
        // The API key header is sent only when a key is present.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Only failures while writing the request body are mapped to 500/400 responses
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    transportConfig.encoder.encode((LogRequest) uploadRequest.logRequest, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                } catch (Throwable th4) {
                    // This nesting is try-with-resources written out: when encoding fails, the
                    // gzip stream is still closed, any close failure is attached as suppressed,
                    // and the encoding error is the one thrown.
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th5) {
                        th4.addSuppressed(th5);
                    }
                    throw th4;
                }
                // Closing the gzip stream writes the gzip trailer and closes the connection
                // stream. It must finish before the response code is read.
                gZIPOutputStream.close();
            } catch (Throwable th6) {
                // The same pattern for the connection stream: it is closed on any failure, and the
                // first exception is kept.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th7) {
                        th6.addSuppressed(th7);
                    }
                }
                throw th6;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e10) {
            // Both exceptions are IOException subclasses, so this catch must stay ahead of the
            // IOException catch; an unreachable host gives HttpResponse(500, null, 0).
            LogUtil.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e10);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e11) {
            // Any other IOException raised while writing, for example a stream broken in the
            // middle of the body, also lands here and is reported as 400, the same as an encoding
            // failure.
            LogUtil.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e11);
            return new HttpResponse(400, null, 0L);
        }
        // getResponseCode is outside the try, so its IOException propagates to the caller instead
        // of becoming a 400.
        int responseCode = httpURLConnection.getResponseCode();
        if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode);
        }
        LogUtil.log("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        LogUtil.log("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Redirect codes are tested before the 200 case. An invalid Location value makes new URL
        // throw MalformedURLException, which propagates to the caller.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new HttpResponse(responseCode, new URL(headerField), 0L);
        } else if (responseCode != 200) {
            // Any other code, for example 404 or 503, returns with no URL and value 0, and the
            // response body is never read.
            return new HttpResponse(responseCode, null, 0L);
        } else {
            // The body stream is opened only for 200, so error bodies are never parsed.
            InputStream inputStream = httpURLConnection.getInputStream();
            HttpResponse httpResponse;
            try {
                InputStream responseStream;
                // The body is decompressed only when the response declares gzip encoding.
                if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                    responseStream = new GZIPInputStream(inputStream);
                } else {
                    responseStream = inputStream;
                }
                try {
                    // A 200 response carries no redirect URL, only the parsed value.
                    long j10 = ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).value;
                    httpResponse = new HttpResponse(responseCode, null, j10);
                } catch (Throwable th2) {
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                    }
                    throw th2;
                }
                // When the body is not gzip, responseStream and inputStream are the same object,
                // so that stream is closed both here and again below.
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (Throwable th8) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th9) {
                        th8.addSuppressed(th9);
                    }
                }
                throw th8;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return httpResponse;
        }
    }

    @Override
    public final Object execute() {
        // Kind 27 clears dropped-event rows and stamps the upload time; any other kind treats
        // target as a LogEventBatch and uploads each record its query returns.
        int i10 = this.kind;
        Object obj = this.target;
        switch (i10) {
            case 27:
                // target is a LogStoreHolder, and its client field holds the LogStoreClient.
                LogStoreClient logStoreClient = (LogStoreClient) ((LogStoreHolder) obj).client;
                SQLiteDatabase database = logStoreClient.getDatabase();
                // Clearing the dropped-event rows and stamping the upload time share one
                // transaction, so both apply or neither does.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // If lastUploadMs() returns 12345, the statement ends in
                    // last_metrics_upload_ms=12345. It has no WHERE clause, so every row of
                    // global_log_event_state gets that value.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logStoreClient.stats.lastUploadMs()).execute();
                    database.setTransactionSuccessful();
                    // Returning inside try still runs finally, so endTransaction always runs; if
                    // either statement throws, setTransactionSuccessful is skipped and both roll
                    // back.
                    return null;
                } finally {
                    database.endTransaction();
                }
            default:
                // Each record matched by LogEventFilter(3) goes to upload with 1 and false. An
                // empty result does nothing.
                LogEventBatch logEventBatch = (LogEventBatch) obj;
                // The query runs on the batch's store and each record goes to the batch's
                // uploader, so the two must already be set on the batch.
                for (LogEventRecord logEventRecord : (Iterable<LogEventRecord>) ((LogStoreClient) logEventBatch.store).query(new LogEventFilter(3))) {
                    ((UploadRequest) logEventBatch.uploader).upload(logEventRecord, 1, false);
                }
                return null;
        }
    }

    @Override
    public final boolean onMediaAction(InputContentRequest inputContentRequest, int i10, Bundle bundle) {
        // target must be the AppCompatEditText that receives the committed content.
        AppCompatEditText editText = (AppCompatEditText) this.target;
        // On API 25+ with flag bit 1 set, read permission is requested first. If the request
        // fails, nothing is committed and false is returned.
        if (Build.VERSION.SDK_INT >= 25 && (i10 & 1) != 0) {
            try {
                ((InputContentInfo2) inputContentRequest.target).requestPermission();
            } catch (Exception e10) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e10);
                return false;
            }
            // The info parcelable is read only after the permission request succeeds.
            Parcelable parcelable = (Parcelable) ((InputContentInfo2) inputContentRequest.target).getInfoParcelable();
            // The caller's bundle is copied, not modified, before the content info is added.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // Without flag bit 1, or below API 25, no permission is requested and the bundle passes
        // through as given, possibly null.
        InputContentInfo2 inputContentInfo2 = (InputContentInfo2) inputContentRequest.target;
        ClipData clipData = new ClipData(inputContentInfo2.getDescription(), new ClipData.Item(inputContentInfo2.getContentUri()));
        ContentInfoBuilder contentInfoBuilderApi31;
        // API 31+ uses the platform builder and older versions the compat one. Both use source 2
        // with the same clip.
        if (Build.VERSION.SDK_INT >= 31) {
            contentInfoBuilderApi31 = new ContentInfoBuilderApi31(clipData, 2);
        } else {
            ContentInfoBuilderCompat contentInfoBuilderCompat = new ContentInfoBuilderCompat();
            contentInfoBuilderApi31 = contentInfoBuilderCompat;
            contentInfoBuilderCompat.clip = clipData;
            contentInfoBuilderCompat.source = 2;
        }
        // The link URI and the extras are applied to either builder the same way, so both platform
        // paths commit identical content.
        contentInfoBuilderApi31.setUri(inputContentInfo2.getLinkUri());
        contentInfoBuilderApi31.setExtras(bundle);
        // Returns true only when commitContent returns null.
        return InputConnectionUtil.commitContent(editText, contentInfoBuilderApi31.build()) == null;
    }

    @Override
    public final Object get() {
        // target must be a Glide instance; the result is whatever Glide's static a returns for it.
        return Glide.a((Glide) this.target);
    }

    @Override
    public final void handle(Provider provider) {
        // Forwards the provider, together with the held ProxyAnalyticsConnector, to that class's
        // static a.
        ProxyAnalyticsConnector.a((ProxyAnalyticsConnector) this.target, provider);
    }

    @Override
    public final void logEvent(byte[] bArr) {
        // Forwards the raw bytes, together with the held TransportClient, to
        // TransportClientModule's static a.
        TransportClientModule.a((TransportClient) this.target, bArr);
    }

    @Override
    public final WindowInsetsResult onApplyWindowInsets(View view, WindowInsetsResult windowInsetsResult) {
        // target must be a WindowInsetsState; its two stored paddings are compared with the new
        // ones and replaced when they differ.
        WindowInsetsState windowInsetsState = (WindowInsetsState) this.target;
        ArrayList arrayList = windowInsetsState.entries;
        WindowInsetsImpl insetsImpl = windowInsetsResult.insets;
        // Both values use the same two inset type masks; the first reads currently visible insets
        // and the second reads insets ignoring visibility, so a hidden bar can change the first
        // without changing the second.
        WindowInsetsPadding of2 = WindowInsetsPadding.of(insetsImpl.getInsets(519), insetsImpl.getInsets(64));
        WindowInsetsPadding of3 = WindowInsetsPadding.of(insetsImpl.getInsetsIgnoringVisibility(519), insetsImpl.getInsetsIgnoringVisibility(64));
        // Entries are visited only when either padding changed. The insets are always returned as
        // received.
        if (!of2.equals(windowInsetsState.systemPadding) || !of3.equals(windowInsetsState.stablePadding)) {
            // The new paddings are stored before the entries are visited, so a later call with
            // equal insets skips the walk.
            windowInsetsState.systemPadding = of2;
            windowInsetsState.stablePadding = of3;
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                ArrayList arrayList2 = ((ChipListEntry) arrayList.get(size)).children;
                int size2 = arrayList2.size() - 1;
                if (size2 >= 0) {
                    throw ExceptionFactory.indexError(arrayList2, size2);
                }
            }
        }
        return windowInsetsResult;
    }

    @Override
    public final void onCancel() {
        ((androidx.fragment.app.x) this.target).a();
    }

    @Override
    public final void onEventTrigger(String str) {
        // Forwards the event name, together with the held TriggerPublisher, to the module's static
        // a.
        ProgrammaticContextualTriggerFlowableModule.a((TriggerPublisher) this.target, str);
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        // Each frame is forwarded, together with the held VideoSource, to VideoSource's static b.
        VideoSource.b((VideoSource) this.target, videoFrame);
    }

    @Override
    public final void subscribe(TriggerPublisher triggerPublisher) {
        // The held module and the publisher, cast to TriggerSubscriber, go to the module's static
        // b, so the argument must implement TriggerSubscriber.
        ProgrammaticContextualTriggerFlowableModule.b((ProgrammaticContextualTriggerFlowableModule) this.target, (TriggerSubscriber) triggerPublisher);
    }
}
