/*
 * Updates the timer of every pending challenge, then reschedules itself one second later while
 * challenges remain and it is still the banner's current refresh.
 */
package unnamed;

import java.util.ArrayList;

/** Kind 2: the pending-challenge banner's clocks tick once a second while challenges wait. */
public final class RefreshTask implements Runnable {
    public final PendingChallengeBanner banner;
    public final int kind;

    public RefreshTask(PendingChallengeBanner banner, int kind) {
        this.banner = banner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The loop walks a copy of the keys, so updateTimer can change the map without breaking
        // the iteration.
        for (String name : new ArrayList<>(PendingChallengeBanner.pendingChallenges.keySet())) {
            banner.updateTimer(name);
        }
        if (PendingChallengeBanner.pendingChallenges.isEmpty()) {
            banner.pendingRefresh = null;
        } else if (banner.pendingRefresh == this) {
            banner.handler.postDelayed(this, 1000L);
        }
    }
}
