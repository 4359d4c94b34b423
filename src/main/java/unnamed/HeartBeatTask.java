/*
 * Callable that passes its DefaultHeartBeatController to one of two static methods of that class
 * and returns the result: mode 0 selects a, and any other mode selects d.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.util.concurrent.Callable;

public final class HeartBeatTask implements Callable {
    public final int mode;
    public final DefaultHeartBeatController controller;

    public HeartBeatTask(DefaultHeartBeatController callable, int mode) {
        this.mode = mode;
        controller = callable;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        DefaultHeartBeatController mainCallable = this.controller;
        Object result = switch (mode) {
            case 0 -> DefaultHeartBeatController.a(mainCallable);
            default -> DefaultHeartBeatController.d(mainCallable);
        };
        return result;
    }
}
