/*
 * Worker for one cached download. The request's state goes to 2 while it runs, then to 5 on
 * success or 6 on failure. The body streams into a temp file that is renamed on completion. Every
 * failure is folded into one CancelReason, and the listener is told on the serial runner after the
 * request leaves the requests map.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runs one CacheRequest: GET baseDir (the URL) with its headers into group/key (directory and file
 * name), reporting its progress to the request's download callback, then tells the listener on the
 * main thread and drops the request from the queue.
 */
public final class DownloadCallable implements Runnable {
    public final CacheRequest request;

    public DownloadCallable(CacheRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        CacheRequest r = request;
        r.state = 2;
        CancelReason failure = null;
        HttpURLConnection conn = null;
        try {
            // baseDir is passed through HttpClientFactory.serverUrl before being opened.
            conn = (HttpURLConnection) new URL(HttpClientFactory.serverUrl(r.baseDir)).openConnection();
            // A timeout of zero or below falls back to the shared defaults.
            conn.setConnectTimeout(r.connectTimeout > 0 ? r.connectTimeout : CacheRequest.defaultConnectTimeout());
            conn.setReadTimeout(r.readTimeout > 0 ? r.readTimeout : CacheRequest.getDefaultTimeout());
            if (r.userAgent != null) conn.setRequestProperty("User-Agent", r.userAgent);
            if (r.headers != null) {
                for (Object e : r.headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) e;
                    // Each header name maps to a list, and every value is added separately, so
                    // repeated headers all go out.
                    for (Object value : (List) entry.getValue()) {
                        conn.addRequestProperty((String) entry.getKey(), (String) value);
                    }
                }
            }
            int code = conn.getResponseCode();
            // Any status outside 2xx fails without reading the body; for example 404 gives 404/100
            // = 4.
            if (code / 100 != 2) {
                failure = new CancelReason(code, conn.getResponseMessage());
            } else {
                File dir = new File(r.group);
                dir.mkdirs();
                // Writing to key.temp and renaming only after the stream ends keeps a partial
                // download from taking the final name.
                File tmp = new File(dir, r.key + ".temp");
                // The download starts: its dialog shows (DialogRunnable 1), and its progress goes there (UiHandler mode 1) on
                // the main thread.
                ((EmptyState) MultiTypeHolder.getInstance().payload).serialRunner.execute(new DialogRunnable(r, 1));
                UiHandler progress = r.downloadCallback == null ? null : new UiHandler(r.downloadCallback);
                // total is -1 when the server sends no length, and that value reaches
                // ProgressEvent unchanged.
                long total = conn.getContentLengthLong(), done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[16384];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        // One progress message is sent per chunk read, so at most one per 16 KiB.
                        if (progress != null) progress.obtainMessage(1, new ProgressEvent(done, total)).sendToTarget();
                    }
                }
                if (!tmp.renameTo(new File(dir, r.key))) failure = new CancelReason(0, "rename failed");
            }
        } catch (Exception e) {
            // Exceptions and rename failures carry code 0, which keeps them apart from HTTP
            // statuses.
            failure = new CancelReason(0, e.toString());
        } finally {
            if (conn != null) conn.disconnect();
        }
        ((java.util.concurrent.ConcurrentHashMap) ChallengeController.getInstance().requests).remove(r.keyHash);
        r.state = failure == null ? 5 : 6;
        final CancelReason reason = failure;
        final ChatEventConsumerCompat listener = r.listener;
        // Without a listener, only the state records the outcome.
        if (listener == null) return;
        ((EmptyState) MultiTypeHolder.getInstance().payload).serialRunner.execute(() -> {
            if (reason == null) listener.onDownloadComplete();
            else listener.onDownloadFailed(reason);
        });
    }
}
