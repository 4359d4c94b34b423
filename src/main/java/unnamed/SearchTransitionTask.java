/*
 * Finishes a search view transition for a SearchController: kind 0 completes showing and any other
 * kind completes hiding. Each path updates the transition helper's running flag, sets the final
 * transition state, and clears the controller's pending task only if it is still the listener
 * given here.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchTransitionTask {
    public final int kind;
    public final TransitionListener listener;
    public final SearchController controller;

    public SearchTransitionTask(SearchController searchController, TransitionListener transitionListener, int kind) {
        this.kind = kind;
        this.controller = searchController;
        this.listener = transitionListener;
    }

    public final void applyTransition() {
        int kind = this.kind;
        TransitionListener transitionListener = this.listener;
        SearchController searchController = this.controller;
        SearchView searchView;
        switch (kind) {
            case 0:
                searchController.transitionHelper.setRunning(true);
                searchView = searchController.searchView;
                // i is called only when g returns false.
                if (!searchView.g()) {
                    searchView.i();
                }
                searchView.setTransitionState(TransitionState.SHOWN);
                // The identity check leaves a newer pending task in place.
                if (searchController.pendingTask == transitionListener) {
                    searchController.pendingTask = null;
                    break;
                }
                break;
            default:
                searchController.transitionHelper.setRunning(false);
                // 8 is View.GONE, so the dim layer is removed from layout once hiding ends.
                searchController.dimView.setVisibility(8);
                searchView = searchController.searchView;
                if (!searchView.g()) {
                    searchController.inputField.clearFocus();
                }
                searchView.setTransitionState(TransitionState.HIDDEN);
                if (searchController.pendingTask == transitionListener) {
                    searchController.pendingTask = null;
                    return;
                }
                return;
        }
    }
}
