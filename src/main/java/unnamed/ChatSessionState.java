package unnamed;

/** The ROM catalog loaded at start from assets/roms.json. */
public final class ChatSessionState {
    public final int kind;
    public Object roms;
    public Object biosRoms;
    public Object romsById;
    public Object years;
    public Object groups;
    public Object biosGroups;

    public ChatSessionState(int kind) {
        this.kind = kind;
    }
}
