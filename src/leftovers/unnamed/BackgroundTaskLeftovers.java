/*
 * Holds two deferred actions that read their inputs from the five untyped fields arg0 to arg4 and
 * choose behaviour by an action number. Action 0 copies a local file into a new zip document
 * created under a DocumentFile tree, then deletes the source and posts a DispatchRunnable2
 * carrying the ExportCallback to the UI thread. Action 1 ties one future to another: a finished
 * task has its result future forwarded, and otherwise a cancellation of a second future is passed
 * on to the task at most once. The caller must fill the fields with the types each action casts to
 * before calling unreachedArms.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.utils.httpUtils.Api;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** BackgroundTask's actions that nothing in the build creates: 0 exports a file as a zip document, 1 forwards a library future. */
abstract class BackgroundTaskLeftovers implements Runnable {
    /**
     * Untyped slots whose meaning depends on the action; each arm casts them to the types it
     * expects.
     */
    public Object arg0;
    public Object arg1;
    public Object arg2;
    public Object arg3;
    public Object arg4;

    public final void unreachedArms(int action) {
        switch (action) {
            case 0:
                DocumentFile documentNode = (DocumentFile) this.arg0;
                String str = (String) this.arg1;
                Activity activity = (Activity) this.arg2;
                File file = (File) this.arg3;
                ExportCallback exportCallback = (ExportCallback) this.arg4;
                // With a null tree no document is created, but the source file is still deleted
                // and the callback still posted.
                if (documentNode != null) {
                    try {
                        // createFile returns null when the document cannot be made; that case also
                        // skips the copy and goes on to delete the source.
                        DocumentFile child = documentNode.createFile("application/zip", str);
                        if (child != null) {
                            Uri uri = child.getUri();
                            activity.grantUriPermission(activity.getPackageName(), uri, 3);
                            InputStream input = new FileInputStream(file);
                            try {
                                OutputStream output = activity.getContentResolver().openOutputStream(uri);
                                try {
                                    // Copies in 64 KiB chunks until read returns -1 at end of
                                    // stream; a 102400-byte file takes two writes, 65536 then
                                    // 36864 bytes.
                                    byte[] buffer = new byte[65536];
                                    while (true) {
                                        int i = input.read(buffer);
                                        if (i <= 0) {
                                            break;
                                        } else {
                                            output.write(buffer, 0, i);
                                        }
                                    }
                                } catch (Throwable th) {
                                    // Hand-written try-with-resources: on failure the output is
                                    // closed and any close error is attached as suppressed, so the
                                    // copy error is the one rethrown.
                                    if (output != null) {
                                        try {
                                            output.close();
                                        } catch (Throwable th2) {
                                            th.addSuppressed(th2);
                                        }
                                    }
                                    throw th;
                                }
                                if (output != null) {
                                    output.close();
                                }
                            } catch (Throwable th3) {
                                // Same pattern for the input stream, which is closed whenever the
                                // inner block throws, including when closing the output fails.
                                try {
                                    input.close();
                                } catch (Throwable th4) {
                                    th3.addSuppressed(th4);
                                }
                                throw th3;
                            }
                            input.close();
                        }
                    } catch (IOException unused) {
                        return;
                    }
                }
                // The source file is deleted and the callback posted unless the copy failed.
                // An IOException, like any other exception, skips both steps.
                file.delete();
                activity.runOnUiThread(new DispatchRunnable2(10, activity, exportCallback));
                return;
            case 1:
                // Action 1 inputs: arg0 is the task, arg1 the future that receives its result,
                // arg2 the result to forward, arg3 the future whose cancellation is watched, arg4
                // the shared run state.
                ResolvableFutureBase task = (TrustedFutureTask) this.arg0;
                ResolvableFutureBase settableFuture = (SettableResultFuture) this.arg1;
                ListenableFuture listenableFuture = (ListenableFuture) this.arg2;
                ListenableFuture listenableFuture2 = (ListenableFuture) this.arg3;
                AtomicReference atomicReference = (SequencedExecutor) this.arg4;
                // A finished task forwards arg2 into settableFuture; the cancellation path is
                // checked only while the task is still pending.
                if (task.isDone()) {
                    settableFuture.setFuture(listenableFuture);
                } else if (listenableFuture2.isCancelled()) {
                    int flags = SequencedExecutor.flags;
                    // The compare-and-set moves the state from NOT_RUN to CANCELLED at most once,
                    // so task.cancel runs only if the task had not started; cancel(false) does not
                    // interrupt a running thread.
                    if (atomicReference.compareAndSet(RunState.NOT_RUN, RunState.CANCELLED)) {
                        task.cancel(false);
                    }
                }
                break;
        }
    }
}
