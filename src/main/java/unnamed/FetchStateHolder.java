/*
 * Tracks the ids of work items that a subclass's matches accepts and ties this holder to a shared
 * tracker. update rebuilds the pending id list and registers or unregisters with the owner.
 * deliver then tells the constraint scope which pending ids are met for the latest value. When
 * this holder becomes the owner's first listener, the owner reads its initial state and starts
 * tracking while its lock is held.
 */
package unnamed;

import java.util.ArrayList;

public abstract class FetchStateHolder {

    public final StateTracker owner;
    public ConstraintScope scope;
    public final ArrayList pending = new ArrayList();
    public Object value;

    public abstract boolean matches(WorkItem item);

    public abstract boolean isSameValue(Object other);

    public FetchStateHolder(StateTracker owner) {
        this.owner = owner;
    }

    public final void update(Iterable state) {
        // The pending list is rebuilt from scratch on every call, so ids from earlier calls never
        // linger.
        this.pending.clear();
        for (WorkItem updateRequest : (Iterable<WorkItem>) state) {
            if (matches(updateRequest)) {
                this.pending.add(updateRequest.id);
            }
        }
        if (this.pending.isEmpty()) {
            this.owner.removeListener(this);
        } else {
            synchronized (this.owner.lock) {
                // When add reports no change, this whole block is skipped and only the delivery
                // after it runs.
                if (this.owner.listeners.add(this)) {
                    // first listener: load the initial state and start tracking
                    if (this.owner.listeners.size() == 1) {
                        this.owner.state = this.owner.readState();
                        LogTagFactory logger = LogTagFactory.get();
                        int tagId = StateTracker.TAG_ID;
                        String.format("%s: initial state = %s", this.owner.getClass().getSimpleName(), this.owner.state);
                        logger.debug();
                        this.owner.startTracking();
                    }
                    this.value = this.owner.state;
                    deliver(this.scope, this.value);
                }
            }
        }
        deliver(this.scope, this.value);
    }

    public final void deliver(ConstraintScope scope2, Object obj) {
        // Nothing is reported when there are no pending ids or no scope.
        if (this.pending.isEmpty() || scope2 == null) {
            return;
        }
        // A null value, or one isSameValue accepts, sends every pending id to onNotMet. Otherwise
        // each id is checked with isMet under the scope's lock, and the met ones go to the
        // callback, which may receive an empty list.
        if (obj != null && !isSameValue(obj)) {
            ArrayList ids = this.pending;
            synchronized (scope2.lock) {
                ArrayList metIds = new ArrayList();
                int size = ids.size();
                int i = 0;
                while (i < size) {
                    String id = (String) ids.get(i);
                    i++;
                    if (scope2.isMet(id)) {
                        LogTagFactory logger = LogTagFactory.get();
                        int tagId = ConstraintScope.TAG_ID;
                        logger.debug();
                        metIds.add(id);
                    }
                }
                ConstraintCallback callback = scope2.callback;
                if (callback != null) {
                    callback.onMet(metIds);
                }
            }
        } else {
            scope2.onNotMet(pending);
        }
    }
}
