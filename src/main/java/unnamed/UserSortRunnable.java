/*
 * Runs one of three list actions for a UsersFragment, chosen by action. Action 0 falls out of the
 * switch and clears the users list in place. Action 1 hands the adapter a copy of users. Any other
 * value advances the sort order, re-sorts, refreshes the adapter with any search filter reapplied,
 * and shows the new order in a toast. It then saves the order to preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

public final class UserSortRunnable implements Runnable {
    public final UsersFragment fragment;
    public final int action;

    public UserSortRunnable(UsersFragment usersFragment, int n) {
        this.action = n;
        this.fragment = usersFragment;
    }

    @Override
    public final void run() {
        switch (action) {
            default: {
                if (this.fragment.getActivity() == null) return;
                ArrayList users = this.fragment.users;
                String sortOrder = this.fragment.sortOrder;
                // Cycles USERNAME, RANK, COUNTRY, PING and back to USERNAME. An unknown value
                // stays unchanged but the list is still sorted, and a null sortOrder throws
                // NullPointerException.
                switch (sortOrder) {
                    case "PING": {
                        this.fragment.sortOrder = "USERNAME";
                        break;
                    }
                    case "RANK": {
                        this.fragment.sortOrder = "COUNTRY";
                        break;
                    }
                    case "USERNAME": {
                        this.fragment.sortOrder = "RANK";
                        break;
                    }
                    case "COUNTRY": {
                        this.fragment.sortOrder = "PING";
                        break;
                    }
                    default: {
                        break;
                    }
                }
                Collections.sort(users, new UserComparator(this.fragment, 1));
                ChallengeState adapter = this.fragment.adapter;
                if (adapter != null) {
                    // Unlike action 1, the adapter gets the fragment's own list object, not a
                    // copy.
                    adapter.users = users;
                    adapter.refresh();
                    if (this.fragment.adapter != null) {
                        EditText searchInput = this.fragment.searchInput;
                        if (searchInput != null) {
                            CharSequence text = searchInput.getText();
                            // The filter is set and a second refresh run only when the search box
                            // holds text.
                            if (text != null && text.length() > 0) {
                                ChallengeState currentAdapter = this.fragment.adapter;
                                currentAdapter.filter = text.toString();
                                currentAdapter.refresh();
                            }
                        }
                    }
                }
                Toast toast = this.fragment.toast;
                // The previous toast is cancelled so rapid taps do not queue a backlog of toasts.
                if (toast != null) {
                    toast.cancel();
                }
                this.fragment.toast = toast = Toast.makeText(this.fragment.getActivity(), "Sort by: " + this.fragment.sortOrder, Toast.LENGTH_SHORT);
                toast.show();
                ChallengeController prefsHelper = this.fragment.prefsHelper;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) prefsHelper.editor;
                editor.putString("usersListSort", this.fragment.sortOrder);
                // commit writes synchronously and returns only once the new order is stored.
                editor.commit();
                this.fragment.updateSearchVisibility();
                return;
            }
            case 1: {
                ChallengeState adapter = this.fragment.adapter;
                if (adapter != null) {
                    // A copy keeps later changes to fragment.users out of the adapter's list.
                    ArrayList list = new ArrayList<>(this.fragment.users);
                    adapter.users = list;
                    adapter.refresh();
                }
                return;
            }
            // Case 0 has no body, so control leaves the switch and runs the clearing code below.
            case 0: 
        }
        ArrayList users = this.fragment.users;
        // Cleared in place, so the adapter is handed this same, now empty, list.
        users.clear();
        ChallengeState adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.users = users;
            adapter.refresh();
        }
        this.fragment.updateSearchVisibility();
    }
}
