/*
 * Holds a logger named after this class and a per-thread slot, both static and shared by every
 * user.
 */
package unnamed;

import java.util.logging.Logger;

public final class LogContext extends BaseLogger {

    public static final Logger logger = Logger.getLogger(LogContext.class.getName());
    public static final ThreadLocal currentContext = new ThreadLocal();
}
