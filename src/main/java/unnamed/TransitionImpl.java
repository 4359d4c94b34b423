/*
 * Maps the TransitionBase operations onto TransitionHost and TransitionSet objects; every
 * transition arrives as a plain Object and is cast. Targets are added, swapped or replaced
 * recursively through nested TransitionSets, so each leaf transition is handled on its own.
 * Merging wraps transitions into new sets: the first two are placed together in a set with
 * ordering 1, and the third is added in an outer set. Epicenters, shared-target cleanup and
 * completion are attached as callbacks or listeners on the transition, and completion is also
 * handed to a dispatcher.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TransitionImpl extends TransitionBase {
    @Override
    public final void addTarget(View view, Object t) {
        ((TransitionHost) t).addTarget(view);
    }

    @Override
    public final void addTargets(Object t, ArrayList views) {
        TransitionHost transition = (TransitionHost) t;
        // A null transition is skipped, so callers may pass a missing transition.
        if (transition != null) {
            if (transition instanceof TransitionSet) {
                TransitionSet set = (TransitionSet) transition;
                int numTransitions = set.transitions.size();
                for (int i = 0; i < numTransitions; i++) {
                    // A set recurses into each child; an index outside the list yields null, which
                    // the recursion ignores.
                    addTargets(i >= 0 && i < set.transitions.size() ? (TransitionHost) set.transitions.get(i) : null, views);
                }
            } else if (!TransitionBase.hasItems(transition.targetIds) && !TransitionBase.hasItems(transition.targets)) {
                int numViews = views.size();
                for (int i2 = 0; i2 < numViews; i2++) {
                    transition.addTarget((View) views.get(i2));
                }
            }
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        TransitionManagerCompat.beginTransition(sceneRoot, (TransitionHost) transition);
    }

    @Override
    public final boolean canHandle(Object transition) {
        return transition instanceof TransitionHost;
    }

    @Override
    public final Object cloneTransition(Object t) {
        // A null transition gives back null instead of a clone.
        if (t != null) {
            return ((TransitionHost) t).clone();
        }
        return null;
    }

    @Override
    public final Object mergeTransitions(Object obj, Object obj2, Object obj3) {
        TransitionHost transitionHost;
        TransitionHost transitionHost2 = (TransitionHost) obj;
        TransitionHost transitionHost3 = (TransitionHost) obj2;
        TransitionHost transitionHost4 = (TransitionHost) obj3;
        // When only one of the first two is present it is used alone; when both are present they
        // go into a new set with ordering 1.
        if (transitionHost2 == null || transitionHost3 == null) {
            if (transitionHost2 != null) {
                transitionHost = transitionHost2;
            } else if (transitionHost3 != null) {
                transitionHost = transitionHost3;
            } else {
                transitionHost = null;
            }
        } else {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(transitionHost2);
            transitionSet.addTransition(transitionHost3);
            transitionSet.setOrdering(1);
            transitionHost = transitionSet;
        }
        // A third transition, when present, is combined with that result in an outer set; for
        // example, all three present give set(set(first, second), third), while only the third
        // gives set(third).
        if (transitionHost4 == null) {
            return transitionHost;
        }
        TransitionSet transitionSet2 = new TransitionSet();
        if (transitionHost != null) {
            transitionSet2.addTransition(transitionHost);
        }
        transitionSet2.addTransition(transitionHost4);
        return transitionSet2;
    }

    @Override
    public final Object mergeTwoTransitions(Object transition1, Object transition2) {
        // The first transition may be null and is then left out; the second is always added.
        TransitionSet transitionSet = new TransitionSet();
        if (transition1 != null) {
            transitionSet.addTransition((TransitionHost) transition1);
        }
        transitionSet.addTransition((TransitionHost) transition2);
        return transitionSet;
    }

    @Override
    public final void setEpicenterTargets(Object obj, View view, ArrayList viewList) {
        ((TransitionHost) obj).addListener(new TargetAddingListener(view, viewList));
    }

    @Override
    public final void setSharedTargets(Object transitionObj, Object enterObj, ArrayList enterViews, Object exitObj, ArrayList exitViews) {
        TransitionHost transition = (TransitionHost) transitionObj;
        // Target cleanup for the entering and exiting views is left to a listener on the
        // transition.
        transition.addListener(new PendingRelease(this, enterObj, enterViews, exitObj, exitViews));
    }

    @Override
    public final void setEpicenterView(View view, Object t) {
        // With a null view nothing is set, so any earlier epicenter stays in place.
        if (view != null) {
            TransitionHost transition = (TransitionHost) t;
            Rect rect = new Rect();
            // The view's bounds are read once here and fixed in the callback.
            TransitionBase.captureBounds(rect, view);
            transition.setEpicenterCallback(new EpicenterCallbackImpl(rect));
        }
    }

    @Override
    public final void setEpicenterRect(Object transitionObj, Rect rect) {
        TransitionHost transition = (TransitionHost) transitionObj;
        transition.setEpicenterCallback(new EpicenterCallbackImpl(rect));
    }

    @Override
    public final void setCompletionListener(Object t, Dispatcher dispatcher, DispatchRunnable2 runnable) {
        TransitionHost transition = (TransitionHost) t;
        // The runnable is handed both to the dispatcher, as task type 8 together with the
        // transition, and to a completion listener on the transition.
        dispatcher.dispatch(new DispatchTask(8, transition, runnable));
        transition.addListener(new CompletionListenerAdapter(runnable));
    }

    @Override
    public final void swapTargets(Object t, View view, ArrayList views) {
        // Requires a TransitionSet; any other object fails the cast.
        TransitionHost transition = (TransitionSet) t;
        ArrayList targets = transition.targets;
        // The set's old targets are dropped and replaced by the views gathered from each list
        // entry, plus the given view.
        targets.clear();
        int numViews = views.size();
        for (int i = 0; i < numViews; i++) {
            TransitionBase.gatherViews((View) views.get(i), targets);
        }
        targets.add(view);
        // The view is also appended to the caller's list before addTargets, which only affects
        // children that have no targets yet.
        views.add(view);
        addTargets(transition, views);
    }

    @Override
    public final void setSharedElements(Object t, ArrayList exits, ArrayList enters) {
        TransitionHost transition = (TransitionSet) t;
        if (transition != null) {
            ArrayList targets = transition.targets;
            targets.clear();
            // The set's own targets become exactly the entering views before its children are
            // updated.
            targets.addAll(enters);
            // Children whose targets are exactly the exiting views are switched over to the
            // entering views.
            replaceTargets(transition, exits, enters);
        }
    }

    @Override
    public final Object wrapInTransitionSet(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet set = new TransitionSet();
        set.addTransition((TransitionHost) obj);
        return set;
    }

    public final void replaceTargets(Object t, ArrayList oldTargets, ArrayList newTargets) {
        TransitionHost transition = (TransitionHost) t;
        boolean isSet = transition instanceof TransitionSet;
        int i = 0;
        if (isSet) {
            TransitionSet set = (TransitionSet) transition;
            int numTransitions = set.transitions.size();
            while (i < numTransitions) {
                // The same index guard as in addTargets applies; a null child is skipped by the
                // recursion.
                replaceTargets(i >= 0 && i < set.transitions.size() ? (TransitionHost) set.transitions.get(i) : null, oldTargets, newTargets);
                i++;
            }
        } else if (TransitionBase.hasItems(transition.targetIds)) {
            ArrayList targets = transition.targets;
            // The targets must match oldTargets in size and content; for example, [a, b] matches
            // [b, a], but [a] does not match [a, b].
            if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                // A null new list adds nothing, so the old targets are simply removed.
                int newTargetCount = newTargets == null ? 0 : newTargets.size();
                for (; i < newTargetCount; i++) {
                    transition.addTarget((View) newTargets.get(i));
                }
                // The new targets are added first, and only then are the old ones removed, walking
                // backwards through oldTargets.
                for (int j = oldTargets.size() - 1; j >= 0; j--) {
                    transition.removeTarget((View) oldTargets.get(j));
                }
            }
        }
    }
}
