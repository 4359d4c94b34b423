/*
 * Shows the lobby's user list in a RecyclerView, sorted by a comparator, with a search box that
 * appears only when more than 15 users are listed. onCreateView builds the views, reads the saved
 * sort order, and wires up the search watcher and the clear button. onResume registers a listener
 * on the shared UserManager, renders the current users at once, and subscribes handlers for
 * challenge and list-refresh events. onPause unsubscribes the same events and removes the
 * listener, so the two methods must stay paired.
 */
package unnamed;

import com.quaterel.app.R;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.utils.UserManager;

import java.util.ArrayList;
import java.util.Collections;

public class UsersFragment extends Fragment {
    public String currentUsername;
    public RecyclerView usersList;
    public ChallengeState adapter;
    public LobbyActivity lobbyActivity;
    public String sortOrder = "RANK";
    public ChallengeController prefsHelper;


    public EditText searchInput;
    public ImageButton clearSearchButton;
    public CardView searchContainer;
    public final ArrayList users = new ArrayList<>();
    public UserManager userManager;
    public UsersChangeListener usersListener;
    public Toast toast;


    public UsersFragment() {
        // Required empty public constructor
    }


    /**
     * Shows search only above 15 users: 16 shows it and 15 hides it. Hiding also clears any typed
     * text, so the box is empty when it reappears.
     */
    public final void updateSearchVisibility() {
        // Views are assigned in onCreateView, so before that runs, or once the fragment is
        // detached, this returns without touching them.
        if (!isAdded() || getView() == null || searchContainer == null || searchInput == null) {
            return; // Avoid updating if fragment is not attached
        }

        boolean shouldShowSearch = users.size() > 15;
        if (shouldShowSearch) {
            searchContainer.setVisibility(View.VISIBLE);
        } else {
            searchContainer.setVisibility(View.GONE);
            // Clear the search text when hiding
            if (searchInput.getText().length() > 0) {
                searchInput.setText("");
            }
        }
    }

    @Override
    public final void onAttach(@NonNull final Activity context) {
        super.onAttach(context);

        // userManager is taken here because onResume later uses it without a null check.
        userManager = ChatApplication.userManager;

        ((LobbyActivity) context).onTabReady("USERS_TAG");



    }


    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_users, container, false);
        currentUsername = ChatApplication.username;
        usersList = view.findViewById(R.id.usersList);


        prefsHelper = new ChallengeController(getActivity(), 14);
        // The sort order persists under usersListSort and defaults to RANK when it was never
        // saved.
        sortOrder = ((SharedPreferences) prefsHelper.preferences).getString("usersListSort", "RANK");


        searchContainer = view.findViewById(R.id.search_container);
        searchInput = view.findViewById(R.id.user_search_input);
        clearSearchButton = view.findViewById(R.id.clear_search_button);



        // Search starts hidden; updateSearchVisibility shows it once the list passes 15 users.
        searchContainer.setVisibility(View.GONE);


        searchInput.addTextChangedListener(new InputTextWatcher(this, 5));


        clearSearchButton.setOnClickListener(new ClickRouter(this, 19));



        // Sorting happens before the adapter is built; users holds whatever it held before, which
        // is empty on first creation.
        Collections.sort(users, new UserComparator(this, 1));


        adapter = new ChallengeState(currentUsername, users);
        new ChallengeController(getActivity(), 14);

        usersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        usersList.setAdapter(adapter);
        // Declaring a fixed size tells RecyclerView that item changes do not resize the view
        // itself, which spares full layout passes.
        usersList.setHasFixedSize(true);
        usersList.setItemAnimator(null); // Disable animations
        usersList.setItemViewCacheSize(20); // Cache more views
        // onViewCreated needs lobbyActivity, and it runs after this method returns.
        lobbyActivity = (LobbyActivity) getActivity();

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Each topic subscribed in onResume is unsubscribed here under the same UsersFragment key;
        // a topic added there must be added here too.
        EventBus.getInstance().unsubscribe("UsersFragment", "challenge-declined");
        EventBus.getInstance().unsubscribe("UsersFragment", "challenge-canceled");
        EventBus.getInstance().unsubscribe("UsersFragment", "challenge-alert");
        EventBus.getInstance().unsubscribe("UsersFragment", "launch-fba");
        EventBus.getInstance().unsubscribe("UsersFragment", "internal-notifyUserAdapter");
        EventBus.getInstance().unsubscribe("UsersFragment", "internal-notifyUsersList");
        EventBus.getInstance().unsubscribe("UsersFragment", "internal-clearChallengedUsers");
        EventBus.getInstance().unsubscribe("UsersFragment", "clear");

        // Nulling the listener keeps a second onPause from removing it twice and lets onResume
        // create a fresh one.
        if (userManager != null && usersListener != null) {
            userManager.removeListener(usersListener);
            usersListener = null;
        }


    }

    @Override
    public final void onResume() {
        super.onResume();

        // Only a LobbyActivity host gets the listener and the subscriptions; with any other host,
        // none are made.
        if (getActivity() instanceof LobbyActivity) {
            final LobbyActivity temp = (LobbyActivity) getActivity();
            usersListener = new UsersChangeListener(this, temp);
            userManager.addListener(usersListener);
            // Calls onChanged once with the current users, so the list shows without waiting for
            // the next change.
            usersListener.onChanged(userManager.getAllUsers()); // Initial render


            EventBus.getInstance().subscribe("UsersFragment", "challenge-declined", new ChallengeEventHandler(this, temp, 1));
            EventBus.getInstance().subscribe("UsersFragment", "challenge-canceled", new ChallengeEventHandler(this, temp, 2));
            EventBus.getInstance().subscribe("UsersFragment", "internal-notifyUserAdapter",new UsersRefreshHandler(this, 0));
            EventBus.getInstance().subscribe("UsersFragment", "internal-notifyUsersList", new UsersRefreshHandler(this, 1));
            EventBus.getInstance().subscribe("UsersFragment", "internal-clearChallengedUsers",new ChallengeEventHandler(this, temp, 3) );
            EventBus.getInstance().subscribe("UsersFragment", "launch-fba", new ChallengeEventHandler(this, temp, 4));
            EventBus.getInstance().subscribe("UsersFragment", "challenge-alert", new ChallengeEventHandler(this, temp, 5));
            EventBus.getInstance().subscribe("UsersFragment", "clear", new ChallengeEventHandler(this, temp, 0));

        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new ChallengeController(getActivity(), 14);

        // The tab icon is looked up in the activity's layout, not in this fragment's view.
        ImageView img = getActivity().findViewById(R.id.image_tab_users);
        lobbyActivity.loadRomIcon(img);

    }


}
