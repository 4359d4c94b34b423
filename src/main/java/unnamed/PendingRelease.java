/*
 * Transition listener holding two objects and their lists. On release it calls the registry's
 * replaceTargets for each non-null object with that object's list and a null second list. On
 * accept it unregisters itself from the transition.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingRelease extends TransitionListener {
    public final TransitionImpl registry;
    public final Object first;
    public final ArrayList firstList;
    public final Object second;
    public final ArrayList secondList;

    public PendingRelease(TransitionImpl registry, Object first, ArrayList firstList, Object second, ArrayList secondList) {
        this.registry = registry;
        this.first = first;
        this.firstList = firstList;
        this.second = second;
        this.secondList = secondList;
    }

    @Override
    public final void releaseEntries(TransitionHost transition) {
        TransitionImpl registry = this.registry;
        Object obj = this.first;
        if (obj != null) {
            registry.replaceTargets(obj, this.firstList, (ArrayList) null);
        }

        Object obj2 = this.second;
        if (obj2 != null) {
            registry.replaceTargets(obj2, this.secondList, (ArrayList) null);
        }
    }

    @Override
    public final void accept(TransitionHost transition) {
        // Removing itself from the transition stops any further callbacks from that transition
        // reaching this listener.
        transition.removeListener(this);
    }
}
