package unnamed;

import android.os.Trace;

/**
 * Reports whether system tracing is currently enabled.
 */
public abstract class TraceUtils {
    
    /**
     * True only while system tracing is active. Trace.isEnabled needs API 29 or later.
     */
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

}
