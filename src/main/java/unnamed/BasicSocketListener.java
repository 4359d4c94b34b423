/*
 * Serves socket events through one listener class, picking the behavior from the kind fixed at
 * construction. The toast path hops to the main thread because socket callbacks need not arrive
 * there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;

import io.socket.emitter.Emitter;

/** Kind 0 logs a disconnect, 1 a lobby ping, 2 shows the server's popup message as a toast. */
public final class BasicSocketListener implements Emitter.Listener {
    public final int kind;

    public BasicSocketListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void call(Object... args) {
        switch (kind) {
            case 0:
                Log.d("QUATEREL - ChatApplication", "socket disconnected");
                return;
            case 1:
                Log.d("QUATEREL - ChatApplication", "lobby ping");
                return;
            default:
                // No toast is shown without a first argument or without an application instance to
                // use as its context.
                if (args.length == 0 || args[0] == null || ChatApplication.instance == null) return;
                String message = String.valueOf(args[0]);
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(ChatApplication.instance, message, Toast.LENGTH_LONG).show());
        }
    }
}
