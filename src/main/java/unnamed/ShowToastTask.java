/*
 * Shows the stored message as a long toast using the stored context. Toast needs a thread with a
 * Looper, so this should run on the main thread or on another thread with a looper.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Kind 9: shows a long toast with the message. */
public final class ShowToastTask implements Runnable {
    public final int kind;
    public final Context context;
    public final String message;

    public ShowToastTask(int kind, Context context, String message) {
        this.kind = kind;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
