/*
 * Groups the frame state kept for one ChallengeController: a FrameClock, a callback list, a dirty
 * flag, a scale starting at 1.0 and two helpers built around this scheduler. isCurrentThread
 * compares the caller's thread with the thread of the Looper held in the controller's c field.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;

public final class FrameScheduler {

    public static final ThreadLocal THREAD_INSTANCE = new ThreadLocal();
    public final ChallengeController controller;

    public final FrameClock frameClock = new FrameClock(0);

    public final ArrayList callbacks = new ArrayList();

    public ChallengeController alternateController;

    public final MultiTypeHolder dispatcher = new MultiTypeHolder(this, 4);
    public final SwitchRunnable frameRunnable = new SwitchRunnable(this, 1);

    public boolean dirty = false;

    public float scale = 1.0f;

    public FrameScheduler(ChallengeController challengeController) {
        this.controller = challengeController;
    }

    // true when called on the thread of the controller's looper
    public final boolean isCurrentThread() {
        ChallengeController challengeController = this.controller;
        // getClass() throws NullPointerException when controller is null, before c is cast to
        // Looper.
        challengeController.getClass();
        return Thread.currentThread() == ((Looper) challengeController.c).getThread();
    }
}
