package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Kind 3: this session's matchmaking. It listens to the server's matchmaking events, hands each to
 * the main thread, and keeps the state (1 idle) that the screens' listeners are told of. Kind 0
 * ties a lobby to that state while the lobby shows (attach/detach).
 */
public final class ChatConnection {
    /** The matchmaking events, in the order of MatchmakingEventConsumer's types (the last is any error). */
    public static final String[] EVENTS = {"mm-queued", "mm-proposal", "mm-proposal-expired",
            "mm-proposal-declined", "mm-pick-game", "mm-waiting-pick", "mm-launching", "mm-left", "mm-error"};

    public final int kind;
    public volatile int state = 1;
    public final Object listeners = new ArrayList<Object>();
    public final Object handler = new Handler(Looper.getMainLooper());

    public ChatConnection(int kind) {
        this.kind = kind;
        for (int i = 0; i < EVENTS.length; i++) {
            EventBus.getInstance().subscribe("ChatConnection", EVENTS[i], new MatchmakingEventConsumer(this, i));
        }
    }

    /** Kind 0: the lobby's listener of this session's matchmaking. */
    public ActivityHolder2 lobbyListener;

    public ChatConnection(com.quaterel.app.LobbyActivity lobby) {
        this.kind = 0;
        this.lobbyListener = new ActivityHolder2(lobby, 0);
    }

    /** The lobby follows the matchmaking state from now on, starting with the current one. */
    public final void attach() {
        ChatConnection session = com.quaterel.app.ChatApplication.stateHolder;
        if (session == null) return;
        ArrayList list = (ArrayList) session.listeners;
        if (!list.contains(lobbyListener)) list.add(lobbyListener);
        lobbyListener.onStateChanged(session.state);
    }

    public final void detach() {
        ChatConnection session = com.quaterel.app.ChatApplication.stateHolder;
        if (session != null) ((ArrayList) session.listeners).remove(lobbyListener);
    }

    /** The new state is told to every screen listening, on its UI thread. */
    public void setState(int state) {
        this.state = state;
        for (Object listener : new ArrayList<Object>((ArrayList<Object>) listeners)) {
            ((ActivityHolder2) listener).onStateChanged(state);
        }
    }
}
