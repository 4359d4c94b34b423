/*
 * Service that feeds its own callbacks into a lifecycle dispatcher, so observers of getLifecycle
 * see create, start, stop and destroy events. The constructor sets up the lifecycle and handler
 * before any callback can dispatch.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public abstract class LifecycleAwareService extends Service implements LifecycleProvider {
    public final LifecycleDispatcher registry = new LifecycleDispatcher();

    @Override
    public final LifecycleBase getLifecycle() {
        return (androidx.lifecycle.a) this.registry.lifecycle;
    }

    public LifecycleAwareService() {
        androidx.lifecycle.a lifecycle = new androidx.lifecycle.a(this);
        this.registry.lifecycle = lifecycle;
        this.registry.handler = new Handler();
    }

    @Override
    public void onCreate() {
        this.registry.dispatch(LifecycleEvent.ON_CREATE);
        super.onCreate();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        this.registry.dispatch(LifecycleEvent.ON_START);
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        // Stop is dispatched before destroy, so observers pass through the stopped state on the
        // way down.
        this.registry.dispatch(LifecycleEvent.ON_STOP);
        this.registry.dispatch(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Calling getClass throws on a null intent.
        intent.getClass();
        // Binding counts as a start; no binder is returned, so binding clients get null.
        this.registry.dispatch(LifecycleEvent.ON_START);
        return null;
    }
}
