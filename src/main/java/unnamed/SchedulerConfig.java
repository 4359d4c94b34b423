/*
 * Holds a clock and per-priority delay settings and turns them into a retry delay. Equality,
 * hashing and toString are built from the same two fields.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {

    public final CompositeCallbackHandler clock;

    public final HashMap values;

    public SchedulerConfig(CompositeCallbackHandler clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * Returns the larger of a growing backoff and the time left until targetTime, capped at
     * maxDelay. A priority with no entry in values yields a null config, and reading baseDelay
     * then throws NullPointerException.
     */
    public final long computeDelay(TaskPriority priority, long targetTime, int attempt) {
        long remaining = targetTime - this.clock.now();
        DelayConfig config = (DelayConfig) this.values.get(priority);
        long baseDelay = config.baseDelay;
        // A baseDelay of 0 or 1 would make the logarithm below useless, so 2 is used as the log
        // base instead.
        long logBase = baseDelay > 1 ? baseDelay : 2L;
        int exponent = attempt - 1;
        // On the first attempt the product is 0, the log is negative infinity, and the ratio is
        // -0.0, so factor becomes 1. With baseDelay 1000 on attempt 2, the ratio is ln 10000 / ln
        // 1000 ≈ 1.33, and scaledDelay is 3 × 1000 × 1.33 ≈ 4000.
        double factor = Math.max(1.0d, Math.log(10000.0d) / Math.log(logBase * exponent));
        long scaledDelay = (long) (Math.pow(3.0d, exponent) * baseDelay * factor);
        long maxDelay = config.maxDelay;
        // A target further away than the backoff wins, but maxDelay still caps it. With remaining
        // 9000, scaledDelay 4000 and maxDelay 6000, the result is 6000.
        long delay = Math.max(scaledDelay, remaining);
        if (delay > maxDelay) {
            delay = maxDelay;
        }
        return delay;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            if (this.clock.equals(schedulerConfig.clock) && this.values.equals(schedulerConfig.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
