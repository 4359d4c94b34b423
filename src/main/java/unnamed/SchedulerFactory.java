/*
 * Supplies a new object on each get() call, chosen by the kind fixed at construction. Kind 0 gives
 * a WrappedExecutor around a fresh single-thread executor. Any other kind gives a SchedulerConfig
 * built from a clock and a map of settings per priority.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

public final class SchedulerFactory implements Supplier2 {
    /**
     * 0 selects the executor; every other value selects the scheduler config.
     */
    public final int kind;

    public SchedulerFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new WrappedExecutor(Executors.newSingleThreadExecutor(), 0);
            default:
                // Three priorities are configured: DEFAULT with 30000 and 86400000 and no flags,
                // HIGHEST with 1000 and 86400000 and no flags, and VERY_LOW with 86400000 for both
                // and the DEVICE_IDLE flag.
                ClockSupplier clock = new ClockSupplier(23);
                HashMap map = new HashMap();
                Set set = Collections.EMPTY_SET;
                if (set != null) {
                    map.put(EventPriority.DEFAULT, new SchedulerConfigValue(30000L, 86400000L, set));
                    if (set != null) {
                        map.put(EventPriority.HIGHEST, new SchedulerConfigValue(1000L, 86400000L, set));
                        if (set != null) {
                            SchedulerFlag[] idleFlagArray = {SchedulerFlag.DEVICE_IDLE};
                            Set idleFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(idleFlagArray)));
                            if (idleFlags != null) {
                                map.put(EventPriority.VERY_LOW, new SchedulerConfigValue(86400000L, 86400000L, idleFlags));
                                // Every EventPriority value needs an entry; if the enum has more
                                // values than the three configured here, the error is logged and
                                // null is returned instead of a config.
                                if (map.keySet().size() < EventPriority.values().length) {
                                    Logger2.error("Not all priorities have been configured");
                                    return null;
                                }
                                return new SchedulerConfig(clock, map);
                            }
                            Assertions.fail("Null flags");
                            return null;
                        }
                        Assertions.fail("Null flags");
                        return null;
                    }
                    Assertions.fail("Null flags");
                    return null;
                }
                Assertions.fail("Null flags");
                return null;
        }
    }
}
