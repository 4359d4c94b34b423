/*
 * Logs entries for a TraceSink through a java.util.logging Logger named after ClassRegistry,
 * prefixing each message with the sink in brackets. Creating an instance logs the name followed by
 * " created" right away.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class TracingLogger {
    public static final Logger logger = Logger.getLogger(ClassRegistry.class.getName());
    public final TraceSink owner;
    public final Object lock = new Object();

    public TracingLogger(TraceSink traceSink, long k, String str) {
        this.owner = traceSink;
        log(new LogEntry(str.concat(" created"), LogLevelType.CT_INFO, k, null));
    }

    public static void logRecord(TraceSink traceSink, Level level, String str) {
        Logger logger2 = logger;
        // The record is built only when the level is enabled, which skips the string work
        // otherwise.
        if (logger2.isLoggable(level)) {
            LogRecord logRecord = new LogRecord(level, "[" + traceSink + "] " + str);
            logRecord.setLoggerName(logger2.getName());
            logRecord.setSourceClassName(logger2.getName());
            logRecord.setSourceMethodName("log");
            logger2.log(logRecord);
        }
    }

    public final void log(LogEntry logEntry) {
        int i = logEntry.level.ordinal();
        // Maps the entry level's ordinal to a java.util.logging level: ordinal 2 gives FINER, 3
        // gives FINE, and any other gives FINEST.
        Level level = i != 2 ? i != 3 ? Level.FINEST : Level.FINE : Level.FINER;
        Object obj = this.lock;
        synchronized (obj) {
        }
        logRecord(this.owner, level, logEntry.message);
    }
}
