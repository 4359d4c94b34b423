package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quaterel.app.activities.DmThreadActivity;

/**
 * Kind 0: the "Reply" action of a DM banner, which opens the thread with that user. Kind 1: the
 * move-list download MoveListManager queues for a character; its listeners then hear its end.
 */
public final class MoveListDownloadTask implements Runnable {
    public final Context context;
    public final String name;
    public final int kind;

    public MoveListDownloadTask(Context context, String name, int kind) {
        this.context = context;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            boolean installed = MoveListManager.ensureMoveList(context, name);
            java.util.List<ProgressListener> waiting;
            synchronized (MoveListManager.listeners) {
                waiting = MoveListManager.listeners.remove(name);
            }
            if (waiting != null) MoveListManager.mainHandler.post(new ProgressDispatchTask(waiting, installed ? 100 : -1, 6));
            return;
        }
        Intent intent = new Intent(context, DmThreadActivity.class);
        intent.putExtra("fromUsername", name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
