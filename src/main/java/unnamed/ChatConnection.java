package unnamed;

import java.util.ArrayList;

/** Matchmaking state of this session: 1 idle, and the listeners told of each change. */
public final class ChatConnection {
    public final int kind;
    public volatile int state = 1;

    public void setState(int state) {
        this.state = state;
    }
    public final Object listeners = new ArrayList<Object>();

    public ChatConnection(int kind) {
        this.kind = kind;
    }
}
