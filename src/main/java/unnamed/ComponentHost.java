package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs its callback each time the screen's orientation changes while it is started, so an open
 * dialog or sheet can lay itself out again.
 */
public final class ComponentHost {
    public final Object context;
    public final Object callback;
    public final Object handler = new Handler(Looper.getMainLooper());
    public Object adapter;
    public int lastOrientation;

    public ComponentHost(Context context, Runnable callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        if (adapter != null) return;
        Context ctx = (Context) context;
        lastOrientation = ctx.getResources().getConfiguration().orientation;
        ComponentCallbacksAdapter callbacks = new ComponentCallbacksAdapter(this);
        adapter = callbacks;
        ctx.registerComponentCallbacks(callbacks);
    }

    public void stop() {
        if (adapter == null) return;
        ((Context) context).unregisterComponentCallbacks((ComponentCallbacksAdapter) adapter);
        adapter = null;
    }
}
