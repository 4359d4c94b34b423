package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Kind 1 runs the download engine's callbacks on the main thread, in order. */
public final class SerialTaskRunner implements Executor {
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SerialTaskRunner(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
