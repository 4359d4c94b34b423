package unnamed;

import com.quaterel.app.activities.DmThreadActivity;

/** On a DM thread's UI thread: 1 the accepted match is starting, so the thread closes; 2 the messages are shown again. */
public final class DmThreadUiTask implements Runnable {
    public final DmThreadActivity activity;
    public final int kind;

    public DmThreadUiTask(DmThreadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) return;
        if (kind == 1) activity.finish();
        else activity.loadMessages();
    }
}
