/*
 * Builds a cached-download request for one file path and hands it to shared background executors.
 * start hashes baseDir/group/key into keyHash, registers the request in ChallengeController's
 * request map, stamps state and serial, and submits a DownloadCallable, whose future is kept.
 * cancel only queues a DialogRunnable on the serial runner, so cancellation runs after work
 * already queued there. The two static helpers supply timeouts from the shared GlobalConfig,
 * falling back to 20000.
 */
package unnamed;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CacheRequest {
    public FavoritesPopulator downloadCallback;
    public TaskFuture future;
    public HashMap headers;
    public int keyHash;
    public ChatEventConsumerCompat listener;
    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public Logger2 pendingHead;
    public Logger2 pendingTail;
    public int serial;
    public MultiDispatchHandler storage;
    public String group;
    public String key;
    public String baseDir;
    public String fileName;
    public long createdTime;
    public long lastAccessTime;
    public int minSize;
    public int maxSize;
    public int state;

    /**
     * Lazily sets the shared timeout to 20000 the first time it is read as zero; the second check
     * inside the class lock stops two threads from both writing it.
     */
    public static int getDefaultTimeout() {
        GlobalConfig instance = GlobalConfig.instance;
        if (instance.timeout == 0) {
            synchronized (GlobalConfig.class) {
                if (instance.timeout == 0) {
                    instance.timeout = 20000;
                }
            }
        }
        return instance.timeout;
    }

    /**
     * Unlike getDefaultTimeout, the 20000 fallback is returned without being stored, so a zero
     * connectTimeout stays zero in GlobalConfig.
     */
    public static int defaultConnectTimeout() {
        GlobalConfig instance = GlobalConfig.instance;
        return instance.connectTimeout == 0 ? 20000 : instance.connectTimeout;
    }

    public final void cancel() {
        // A request in state 5 gets no cancel task queued.
        if (this.state != 5) {
            ((EmptyState) MultiTypeHolder.getInstance().payload).serialRunner.execute(new DialogRunnable(this, 1));
        }
    }

    public final void start(ChatEventConsumerCompat resultCallback) {
        this.listener = resultCallback;

        String baseDir = this.baseDir;
        String group = this.group;
        String key = this.key;

        // Equal baseDir, group and key give the same keyHash, so a later request for the same path
        // replaces the earlier one in the registry map.
        String filePath = Strings.concat(baseDir, File.separator, group, File.separator, key);
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(filePath.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError("NoSuchAlgorithmException", e);
            return;
        } catch (UnsupportedEncodingException e) {
            Logger2.logError("UnsupportedEncodingException", e);
            return;
        }

        // The hash of the hex-encoded digest identifies this request in the registry
        StringBuilder hexBuilder = new StringBuilder(digest.length * 2);
        for (byte value : digest) {
            int unsignedValue = value & 255;
            // Pads each byte to two lowercase hex digits: byte 0x0A gives unsigned 10, which is
            // below 16, so "0" then "a" gives "0a"; byte -1 masks to 255 and gives "ff".
            if (unsignedValue < 16) {
                hexBuilder.append("0");
            }
            hexBuilder.append(Integer.toHexString(unsignedValue));
        }

        this.keyHash = hexBuilder.toString().hashCode();
        // Registration, state and serial are all set before the submit, so they are in place by
        // the time the DownloadCallable can run.
        ChallengeController challengeController = ChallengeController.getInstance();
        ((ConcurrentHashMap) challengeController.requests).put(this.keyHash, this);
        this.state = 1;
        this.serial = ((AtomicInteger) challengeController.counter).incrementAndGet();
        this.future = (TaskFuture) ((EmptyState) MultiTypeHolder.getInstance().payload).executor.submit(new DownloadCallable(this));
    }
}
