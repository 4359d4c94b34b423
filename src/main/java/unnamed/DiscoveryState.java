package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** One NAT discovery run: how many attempts it has made. */
public final class DiscoveryState {
    public final AtomicInteger attempts;

    public DiscoveryState(AtomicInteger attempts) {
        this.attempts = attempts;
    }
}
