/*
 * Runs one of three clean-up actions on a Subscriber, chosen by mode: 0 flushes its worker, 1
 * stops it, and any other value detaches it from its session's GameHost. Detaching the last
 * subscriber marks the host not present under presenceKey and drops the subscriber collection. If
 * the host is still active, it may also dispatch the shared GameHost.EMPTY marker through the
 * SocialManager.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

public final class CleanupTask implements Runnable {
    public final int mode;
    public final Subscriber subscriber;

    public CleanupTask(Subscriber subscriber, int multiplier) {
        mode = multiplier;
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        Subscriber subscriber;
        finished: {
            switch (mode) {
                case 0:
                    this.subscriber.worker.flush();
                    return;
                case 1:
                    this.subscriber.worker.stop();
                    return;
                default:
                    subscriber = this.subscriber;
                    Collection subscribers = subscriber.session.host.subscribers;
                    // A null collection is skipped, and the last-subscriber path below sets it to
                    // null, so that path cannot run twice on the same collection.
                    if (subscribers != null) {
                        subscribers.remove(subscriber);
                        if (this.subscriber.session.host.subscribers.isEmpty()) {
                            GameHost gameHost = this.subscriber.session.host;
                            gameHost.presence.update(gameHost.presenceKey, false);
                            this.subscriber.session.host.subscribers = null;
                            if (this.subscriber.session.host.active.get()) {
                                SocialManager socialManager = this.subscriber.session.host.social;
                                EmptyMarker emptyMarker = GameHost.EMPTY;
                                Object object = socialManager.primary;
                                // Under the lock on primary, the marker is stored in tertiary only
                                // while tertiary is still null, so only the first caller gets past
                                // this point. The marker is dispatched only when secondary is
                                // empty; otherwise leaving the labelled block just ends run.
                                synchronized(object) {
                                    if (socialManager.tertiary != null) {
                                        return;
                                    }

                                    socialManager.tertiary = emptyMarker;
                                    if (!((HashSet) socialManager.secondary).isEmpty()) {
                                        break finished;
                                    }
                                }

                                ((GameHost)socialManager.quaternary).dispatcher.dispatch(emptyMarker);
                                return;
                            }
                        }
                    }

                    return;
            }
        }
    }
}
