/*
 * When a transition ends, removes it from the list of running transitions kept for the host's
 * scene root, then detaches this listener from that transition.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class TransitionRemover extends TransitionListener {
    public final SceneHolder host;
    public final TransitionMap runningTransitions;

    public TransitionRemover(final SceneHolder host, final TransitionMap runningTransitions) {
        this.host = host;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public final void onTransitionEnded(final TransitionHost transition) {
        final ViewGroup sceneRoot = this.host.sceneRoot;
        final ArrayList<TransitionHost> currentTransitions = (ArrayList<TransitionHost>) runningTransitions.get(sceneRoot);
        currentTransitions.remove(transition);
        // Detaching after the list update keeps this listener from staying attached to the
        // finished transition.
        transition.removeListener(this);
    }
}
