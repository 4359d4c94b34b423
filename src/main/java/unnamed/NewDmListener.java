package unnamed;

import com.quaterel.app.activities.DmThreadActivity;

/** Kind 0: a DM stored or read on this device reloads the open thread. */
public final class NewDmListener implements Runnable {
    public final DmThreadActivity activity;
    public final int kind;

    public NewDmListener(DmThreadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity::loadMessages);
    }
}
