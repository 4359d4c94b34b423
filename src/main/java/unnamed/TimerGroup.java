/*
 * Passes a delay to each SafStateHelper of a fixed array through onDelay, in array order, and
 * holds an active flag that starts false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TimerGroup {
    public final AtomicBoolean active = new AtomicBoolean(false);
    public final SafStateHelper[] helpers;

    static {
        new TimerGroup(new SafStateHelper[0]);
    }

    public TimerGroup(SafStateHelper[] safStateHelperArr) {
        this.helpers = safStateHelperArr;
    }

    public final void notifyDelay(long delay) {
        for (SafStateHelper helper : this.helpers) {
            helper.onDelay(delay);
        }
    }
}
