package unnamed;

import com.quaterel.app.ChatApplication;

import io.socket.emitter.Emitter;

/** Forwards one socket event, with its arguments, to the EventBus under the same name. */
public final class SocketEventRelay implements Emitter.Listener {
    public final ChatApplication app;
    public final String event;

    public SocketEventRelay(ChatApplication app, String event) {
        this.app = app;
        this.event = event;
    }

    @Override
    public final void call(Object... args) {
        EventBus.getInstance().post(event, args);
    }
}
