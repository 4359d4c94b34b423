package unnamed;

import com.quaterel.app.ChatApplication;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hands a lobby list event to MatchEventTask on the app's worker thread. Kinds: 0 initialUsers,
 * 1 updateUsers, 2 initialMatchs, 3 updateMatchs.
 */
public final class LobbyUpdateConsumer implements Consumer {
    /** MatchEventTask's type for each kind. */
    private static final int[] TASK_TYPES = {0, 2, 1, 3};

    public final ChatApplication app;
    public final int kind;

    public LobbyUpdateConsumer(ChatApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        Object[] args = (Object[]) value;
        if (args.length == 0 || args[0] == null) return;
        app.executor.execute(new MatchEventTask(args[0].toString(), TASK_TYPES[kind]));
    }
}
