package unnamed;

import android.app.Activity;
import android.view.View;

import com.quaterel.app.ChatApplication;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the pending-challenge count on the screen's challenges buttons while it is bound. */
public final class BadgeHolder implements ChallengesListener {
    public final Activity activity;
    public final Object tabViews = new ArrayList<View>();

    public BadgeHolder(Activity activity) {
        this.activity = activity;
    }

    /** Shows the count on these buttons (either may be null) from now on. */
    public void bind(View barButton, View tabButton) {
        ArrayList<View> views = (ArrayList<View>) tabViews;
        views.clear();
        if (barButton != null) views.add(barButton);
        if (tabButton != null) views.add(tabButton);
        ChallengeController store = ChatApplication.sessionStore;
        if (store != null) {
            ((CopyOnWriteArrayList) store.listeners).addIfAbsent(this);
            updateChallenges(store.getPendingChallenges());
        }
    }

    @Override
    public void updateChallenges(ArrayList challenges) {
        activity.runOnUiThread(new BackgroundTask2(this, challenges.size(), 6));
    }

    public void release() {
        ChallengeController store = ChatApplication.sessionStore;
        if (store != null) ((CopyOnWriteArrayList) store.listeners).remove(this);
    }
}
