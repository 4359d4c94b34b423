/*
 * Full-screen dialog that lists pending challenges in a RecyclerView and stays in step with the
 * shared challenge controller and the user manager. onCreate inflates the layout, wires the
 * adapter and the decline-all and close buttons, and shows the current pending list. Attaching to
 * the window registers the dialog as a listener on both sources, and detaching unregisters it.
 * Updates from either source are posted to the RecyclerView, and they are dropped until onCreate
 * has set the adapter and the recycler.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.utils.UserManager;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChallengesDialog extends Dialog implements ChallengesListener, UserManager.ChangeListener {
    public ChallengeAdapter adapter;
    public MaterialButton closeButton;
    public final ChallengeController challengeProvider;
    public TextView challengesTitle;
    public RecyclerView challengesRecycler;
    public MaterialButton declineAllButton;
    public TextView noChallengesText;
    public final UserManager userManager;

    public ChallengesDialog(Context context) {
        super(context);
        this.challengeProvider = ChatApplication.sessionStore;
        this.userManager = ChatApplication.userManager;
    }

    @Override
    public void updateChallenges(ArrayList arrayList) {
        // Callbacks can arrive before onCreate has built the views; they are ignored then instead
        // of touching null fields.
        if (this.adapter == null || this.challengesRecycler == null) {
            return;
        }
        // Posting defers the list update to the view's message queue instead of touching the
        // adapter on the calling thread.
        this.challengesRecycler.post(new DispatchRunnable2(6, this, arrayList));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((CopyOnWriteArrayList) this.challengeProvider.listeners).add(this);
        ArrayList challenges = this.challengeProvider.getPendingChallenges();
        updateChallenges(challenges);
        this.userManager.addListener(this);
        // The list is read again after registering with the user manager, so the shown list
        // reflects any change made while the listeners were being registered.
        ArrayList refreshedChallenges = this.challengeProvider.getPendingChallenges();
        updateChallenges(refreshedChallenges);
        // Focus goes to the list so that key navigation starts inside it.
        this.challengesRecycler.requestFocus();
    }

    @Override
    public void onChanged(List list) {
        if (this.adapter == null || this.challengesRecycler == null) {
            return;
        }
        this.challengesRecycler.post(new SwitchRunnable(this, 6));
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(LayoutIds.dialog_challenges_tv);
        if (getWindow() != null) {
            // -1 is MATCH_PARENT for both dimensions, and color 0 is fully transparent, so the
            // dialog fills the window with no default background.
            getWindow().setLayout(-1, -1);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        this.challengesRecycler = findViewById(ViewIds.challenges_recycler_view);
        this.noChallengesText = findViewById(ViewIds.no_challenges_text);
        this.challengesTitle = findViewById(ViewIds.challenges_title);
        this.declineAllButton = findViewById(ViewIds.btn_decline_all);
        this.closeButton = findViewById(ViewIds.btn_close);
        // Orientation 1 is vertical, and the list is not reversed.
        this.challengesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        ChallengeAdapter challengeAdapter = new ChallengeAdapter(this);
        this.adapter = challengeAdapter;
        this.challengesRecycler.setAdapter(challengeAdapter);
        this.declineAllButton.setOnClickListener(new DialogClickListener(this, 0));
        View view = this.closeButton;
        // The close button may be absent from the layout, so its listener is set only when the
        // button is found.
        if (view != null) {
            view.setOnClickListener(new DialogClickListener(this, 1));
        }
        // Shows the current pending challenges as soon as the adapter exists.
        updateChallenges(this.challengeProvider.getPendingChallenges());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((CopyOnWriteArrayList) this.challengeProvider.listeners).remove(this);
        this.userManager.removeListener(this);
    }
}
