/*
 * Runnable that applies a state change to a ChatConnection and notifies each registered
 * ActivityHolder2 by posting a task to that listener's activity on the UI thread. Mode selects the
 * event. Modes 0 and 2 move state 3 or 4 to 2, mode 1 sets 1, mode 3 sets 2 without notifying, and
 * any other mode sets 6, notifies and then sets 1. Listeners of kind 0 are cast to LobbyActivity;
 * any other kind is cast to RomsActivity.
 */
package unnamed;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;

import java.util.ArrayList;

public final class DispatchRunnable6 implements Runnable {
    public final int mode;
    public final ChatConnection dispatcher;

    public DispatchRunnable6(ChatConnection connection, int i) {
        this.mode = i;
        this.dispatcher = connection;
    }

    @Override
    public final void run() {
        int i;
        int mode = this.mode;
        ChatConnection connection = this.dispatcher;
        switch (mode) {
            case 0: {
                i = connection.state;
                // Only states 3 and 4 are moved to 2; any other state is left as it is before the
                // listeners are notified.
                if (i == 3 || i == 4) {
                    connection.setState(2);
                }
                // The size is read once before the loop, so a listener added while tasks are being
                // posted is not visited in this pass.
                ArrayList listeners = (ArrayList) connection.listeners;
                int size = listeners.size();
                for (int index = 0; index < size; index++) {
                    ActivityHolder2 listener = (ActivityHolder2) listeners.get(index);
                    switch (listener.kind) {
                        // The task codes differ per activity. Mode 0 posts lobby 0 and roms 3,
                        // mode 1 posts lobby 2 and roms 0, mode 2 posts lobby 1 and roms 2, and
                        // the default posts lobby 3 and roms 1.
                        case 0:
                            ((LobbyActivity) listener.activity).runOnUiThread(new LobbyActionTask(listener, 0));
                            break;
                        default:
                            ((RomsActivity) listener.activity).runOnUiThread(new RomsActivityRunnable(listener, 3));
                            break;
                    }
                }
                return;
            }
            case 1: {
                // Unlike modes 0 and 2, this sets state 1 unconditionally, whatever the current
                // state is.
                connection.setState(1);
                ArrayList listeners = (ArrayList) connection.listeners;
                int size = listeners.size();
                for (int index = 0; index < size; index++) {
                    ActivityHolder2 listener = (ActivityHolder2) listeners.get(index);
                    switch (listener.kind) {
                        case 0:
                            ((LobbyActivity) listener.activity).runOnUiThread(new LobbyActionTask(listener, 2));
                            break;
                        default:
                            ((RomsActivity) listener.activity).runOnUiThread(new RomsActivityRunnable(listener, 0));
                            break;
                    }
                }
                return;
            }
            case 2: {
                i = connection.state;
                if (i == 3 || i == 4) {
                    connection.setState(2);
                }
                ArrayList listeners = (ArrayList) connection.listeners;
                int size = listeners.size();
                for (int index = 0; index < size; index++) {
                    ActivityHolder2 listener = (ActivityHolder2) listeners.get(index);
                    switch (listener.kind) {
                        case 0:
                            ((LobbyActivity) listener.activity).runOnUiThread(new LobbyActionTask(listener, 1));
                            break;
                        default:
                            ((RomsActivity) listener.activity).runOnUiThread(new RomsActivityRunnable(listener, 2));
                            break;
                    }
                }
                return;
            }
            // Mode 3 changes the state to 2 and notifies no listener.
            case 3:
                connection.setState(2);
                return;
            default: {
                // State 6 holds only while the tasks are being posted. The final setState(1)
                // leaves the connection at 1 once this runnable returns.
                connection.setState(6);
                ArrayList listeners = (ArrayList) connection.listeners;
                int size = listeners.size();
                for (int index = 0; index < size; index++) {
                    ActivityHolder2 listener = (ActivityHolder2) listeners.get(index);
                    switch (listener.kind) {
                        case 0:
                            ((LobbyActivity) listener.activity).runOnUiThread(new LobbyActionTask(listener, 3));
                            break;
                        default:
                            ((RomsActivity) listener.activity).runOnUiThread(new RomsActivityRunnable(listener, 1));
                            break;
                    }
                }
                connection.setState(1);
                return;
            }
        }
    }

    /**
     * Builds the same runnable as the two-argument constructor; only the mode and the connection
     * are stored.
     */
    public DispatchRunnable6(ChatConnection connection, String str, int i) {
        this.mode = i;
        this.dispatcher = connection;
    }
}
