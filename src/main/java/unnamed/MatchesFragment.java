/*
 * Fragment showing a sorted list of matches in a RecyclerView inside LobbyActivity. onAttach takes
 * the shared ActivityHost from ChatApplication.dataStore and reports the tab as ready;
 * onCreateView inflates the layout and sets up the list over the fragment's own matches list.
 * onResume registers a ListUpdater in the host's second list, feeds it appState.getMatches() and
 * subscribes to the "clear" event, and onPause undoes both.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchesFragment extends Fragment  {

	/** The match list. */
    public RecyclerView matchesList;
    /** The match list adapter. */
    public MatchListAdapter adapter;
    /** The match manager. */
    public ActivityHost appState;
    /** Listener for the match list. */
    public ListUpdater listener;
    /** Match list. */
    public final ArrayList matches = new ArrayList<>();
    /** Lobby activity. */
    public LobbyActivity lobby;
    
    @Override
    public final void onAttach(final Activity act) {
    	super.onAttach(act);
        // appState is set here so onResume and onPause, which run after attach, can reach the
        // listener list.
        appState = ChatApplication.dataStore;
        ((LobbyActivity) act).onTabReady("MATCHS_TAG");
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        lobby = (LobbyActivity) getActivity();
        // Find components
        final View lView = inflater.inflate(LayoutIds.fragment_matchs, container, false);
        matchesList = (RecyclerView) lView.findViewById(ViewIds.matchsList);
        new ChallengeController(getActivity(), 14);
        // List stuff
        List allMatches = matches;
        // The fragment's list is sorted with SortComparator(5) before it is handed to the adapter.
        Collections.sort(matches, new SortComparator(5));
        adapter = new MatchListAdapter(matches);
        new ChallengeController(getActivity(), 14);
        matchesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        matchesList.setAdapter(adapter);
        // Fixed size means item changes do not resize the RecyclerView itself; no animator and a
        // cache of 20 views tune scrolling.
        matchesList.setHasFixedSize(true);
        matchesList.setItemAnimator(null);
        matchesList.setItemViewCacheSize(20);
        return lView;
    }

    @Override
    public final void onPause() {
    	super.onPause();
        // Drops the "clear" subscription that onResume makes, before the listener is detached.
        EventBus.getInstance().unsubscribe("MatchFragment", "clear");
        // Both checks cover a pause with no registered listener, e.g. when the activity is not a
        // LobbyActivity and onResume never set one.
        if (appState != null) {
	        if (listener != null) {
	            ((ArrayList) this.appState.second).remove(this.listener);
	            // Clearing listener prevents a second removal and lets the next onResume register
	            // a fresh one.
	            listener = null;
	        }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration happens only under a LobbyActivity; otherwise listener stays null and
        // onPause skips removal.
        if (getActivity() instanceof LobbyActivity) {
            final LobbyActivity act = (LobbyActivity) getActivity();
            listener = new ListUpdater(this, act);
            ((ArrayList) this.appState.second).add(listener);
            // Pushes the current matches to the new listener at once rather than waiting for the
            // next update.
            listener.showList(appState.getMatches());
            EventBus.getInstance().subscribe("MatchFragment", "clear", new ChallengeEventHandler(this, act, 6));
        }
    }
    
    @Override
    public final void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        new ChallengeController(getActivity(), 14);
        // The image view is looked up in the activity's layout, not this fragment's view; lobby
        // was set in onCreateView, which runs before onViewCreated.
        final ImageView iv = (ImageView) getActivity().findViewById(ViewIds.image_tab_matchs);
        lobby.loadRomIcon(iv);  
    }
}
