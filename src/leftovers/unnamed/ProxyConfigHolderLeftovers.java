/*
 * Holds a default port, a proxy detector, a synchronization context, a service config parser, a
 * scheduler, a channel logger and an executor, and renders them as a named-field string. The
 * constructor requires a proxy detector and fixes the kind to 1, which selects the field listing
 * in toString. The fields are declared as Object, and toString casts each back to the type the
 * constructor received.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.quaterel.emulator.activity.Main;

import java.util.ArrayDeque;

/** The library leftovers that stood in ProxyConfigHolder beside its app roles; kept out of the build. */
public final class ProxyConfigHolderLeftovers {

    /**
     * The constructor always sets 1; toString's switch uses it to choose between the field listing
     * and the default Object string.
     */
    private final int kind;
    private final Integer defaultPort;
    private final Object proxyDetector;
    private final Object syncContext;
    private final Object serviceConfigParser;
    private final Object scheduledExecutorService;
    private final Object channelLogger;
    private final Object executor;

    public ProxyConfigHolderLeftovers(Integer port, ProxyLookup detector, SerializingContext context, ServiceConfigReader configReader, TimerService timerService, ChannelLog channelLog, CallExecutor callExecutor) {
        this.kind = 1;
        this.defaultPort = port;
        // A null detector is rejected here, after the port is already stored; the remaining
        // arguments are stored without checks.
        Require.notNull(detector, "proxyDetector not set");
        this.proxyDetector = detector;
        this.syncContext = context;
        this.serviceConfigParser = configReader;
        this.scheduledExecutorService = timerService;
        this.channelLogger = channelLog;
        this.executor = callExecutor;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            // Case 1 falls out of the switch and on to the field listing below.
            case 1: 
        }
        FieldStringBuilder builder = KeyValueChecks.describe(this);
        // The port goes through String.valueOf, so a null port prints as "null" rather than
        // failing.
        builder.addString("defaultPort", String.valueOf(this.defaultPort));
        // Each cast restores the type given in the constructor before the value is handed to the
        // builder.
        builder.addField((ProxyLookup) this.proxyDetector, "proxyDetector");
        builder.addField((SerializingContext) this.syncContext, "syncContext");
        builder.addField((ServiceConfigReader) this.serviceConfigParser, "serviceConfigParser");
        builder.addField((TimerService) this.scheduledExecutorService, "scheduledExecutorService");
        builder.addField((ChannelLog) this.channelLogger, "channelLogger");
        builder.addField((CallExecutor) this.executor, "executor");
        // overrideAuthority is always listed, with a null value.
        builder.addField(null, "overrideAuthority");
        return builder.toString();
    }
}
