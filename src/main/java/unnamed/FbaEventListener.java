package unnamed;

import com.quaterel.emulator.activity.Main;

import io.reactivex.rxjava3.functions.Consumer;

/** The emulator's chat events (0 message, 1 reaction, 2 spectators), handled on the UI thread. */
public final class FbaEventListener implements Consumer {
    public final Main activity;
    public final int kind;

    public FbaEventListener(Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object payload) {
        activity.runOnUiThread(new ChatEventRunnable(activity, payload, kind));
    }
}
