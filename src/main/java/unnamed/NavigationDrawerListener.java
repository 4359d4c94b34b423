/*
 * A drawer listener that acts only on events for the NavigationView it was built with. On open it
 * posts a DispatchRunnable4 built from that view's orchestrator field D. On close it calls
 * stopListening on D and, when flag y is set and x is nonzero, zeroes x and calls h with the
 * view's current width and height.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class NavigationDrawerListener extends DrawerListenerAdapter {
    public final NavigationView navigationView;

    public NavigationDrawerListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onDrawerOpened(View view) {
        NavigationView navigationView = this.navigationView;
        // The test compares identity, so events from other drawers in the same layout are ignored.
        if (view == navigationView) {
            BackCallbackOrchestrator orchestrator = navigationView.D;
            // A null orchestrator fails here, before anything is posted.
            Objects.requireNonNull(orchestrator);
            // Posting defers the runnable to the view's message queue instead of running it inside
            // the callback.
            view.post(new DispatchRunnable4(orchestrator, 8));
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        NavigationView navigationView = this.navigationView;
        if (view == navigationView) {
            navigationView.D.stopListening();
            // The check on x keeps h from being called again once x is already 0.
            if (navigationView.y && navigationView.x != 0) {
                navigationView.x = 0;
                navigationView.h(navigationView.getWidth(), navigationView.getHeight());
            }
        }
    }
}
