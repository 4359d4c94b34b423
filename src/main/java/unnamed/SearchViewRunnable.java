/*
 * Runs one SearchView action, chosen by actionType. Actions 0 and 1 move focus to searchView.n and
 * announce it to accessibility, and action 1 also opens the soft keyboard.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable{
	public final int actionType;
    public final SearchView searchView;
	public SearchViewRunnable(SearchView searchView, int actionType) {
		this.actionType = actionType;
        this.searchView = searchView;
	}

	@Override
	public final void run() {
		int actionType = this.actionType;
		SearchView searchView = this.searchView;
		switch (actionType) {
			case 2:{
					searchView.k();
					return;
				}
			case 0:{
					View input = searchView.n;
					if (input.requestFocus()) {
						// Event type 8 is TYPE_VIEW_FOCUSED, and it is sent only when the focus
						// request succeeded.
						input.sendAccessibilityEvent(8);
						return;
					}
					return;
				}
			default:{
					searchView.i();
					return;
				}
			case 1:{
					View input = searchView.n;
					if (input.requestFocus()) {
						input.sendAccessibilityEvent(8);
					}
					if (searchView.G) {
						// When searchView.G is true and an insets target is available, the
						// keyboard is shown through that target. Otherwise InputMethodManager
						// shows it with flag 1, SHOW_IMPLICIT.
						InputTarget target = InputConnectionUtil.getInsetsController(input);
						if (target != null) {
							target.impl.showIme();
							return;
						}
					}
					((InputMethodManager) input.getContext().getSystemService(InputMethodManager.class)).showSoftInput(input, 1);
					return;
				}
		}
	}
}
