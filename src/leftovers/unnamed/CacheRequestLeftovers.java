package unnamed;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The library leftovers that stood in CacheRequest beside its app roles; kept out of the build. */
public final class CacheRequestLeftovers {
    public ResultCallback listener;
    public int state;

    public final void cancelWith(CancelReason reason) {
        // Once state is 5 this does nothing. Otherwise state becomes 6 before the cancel is queued
        // on the serial runner.
        if (this.state != 5) {
            this.state = 6;
            ((ExecutorBundle) MultiTypeHolder.getInstance().payload).serialRunner.execute(new TaskRunnable(23, this, reason));
        }
    }
}
