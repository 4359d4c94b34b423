/*
 * OkHttp callback for kind 0 that fetches into tempFile while posting percent updates, then copies
 * the file into the ROM folder, either a file: path or a document tree. All listener calls go
 * through the main handler, and tempFile is deleted on every outcome.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Kind 0: a game hack's patch download. The body goes to tempFile with its progress shown, then is
 * copied into the ROM folder as fileName; the listener (KeyEventHelper kind 20) hears of each step
 * on the main thread.
 */
public final class DownloadCallback implements Callback {
    public final int kind;
    public File tempFile;
    public String downloadUrl;
    public KeyEventHelper listener;
    public Context context;
    public Uri targetFolder;
    public String fileName;

    public DownloadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure also removes whatever partial temp file exists.
        tempFile.delete();
        HttpClients.mainHandler.post(() -> listener.onError(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response r = response) {
            // An HTTP error or missing body hands the response to DispatchRunnable2 kind 15; the
            // finally block still deletes the temp file.
            if (!r.isSuccessful() || r.body() == null) {
                HttpClients.mainHandler.post(new DispatchRunnable2(15, listener, r));
                return;
            }
            ResponseBody body = r.body();
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, 4096 bytes of 8192 gives 50; an unknown length (-1) gives -1,
                    // so no progress is posted.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    // Progress is posted only when the whole percent changes, so at most 101
                    // posts.
                    if (percent != lastPercent && percent >= 0) {
                        lastPercent = percent;
                        HttpClients.mainHandler.post(new BackgroundTask2(listener, percent, 0));
                    }
                }
            }
            ContentResolver resolver = context.getContentResolver();
            // A ROM folder chosen on the storage root is a file: folder; a picked tree is a document tree.
            boolean plainFolder = "file".equals(targetFolder.getScheme());
            Uri target = plainFolder ? null
                    : DocumentsContract.createDocument(resolver, targetFolder, "application/octet-stream", fileName);
            try (InputStream in = new FileInputStream(tempFile); OutputStream out = plainFolder
                    ? new FileOutputStream(new File(targetFolder.getPath(), fileName)) : resolver.openOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            // SwitchRunnable 24 is posted only after the copy has closed both streams.
            HttpClients.mainHandler.post(new SwitchRunnable(listener, 24));
        } catch (Exception e) {
            HttpClients.mainHandler.post(() -> listener.onError(e.getMessage()));
        } finally {
            // The temp copy is removed after success, an HTTP error or an exception alike.
            tempFile.delete();
        }
    }
}
