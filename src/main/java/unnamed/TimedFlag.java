/*
 * Mutable pair of an enabled flag and a delay in milliseconds, off with zero delay by default.
 */
package unnamed;

public final class TimedFlag {
    public boolean enabled;
    public long delayMillis;

    public TimedFlag() {
        this.enabled = false;
        this.delayMillis = 0;
    }

    public TimedFlag(boolean enabled, long delayMillis) {
        this.enabled = enabled;
        this.delayMillis = delayMillis;
    }

}
