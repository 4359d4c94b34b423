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

    /** The game with this ROM name ("sf2" for sf2.zip), or null when the catalog has none. */
    public RomInfo find(String name) {
        return name == null ? null : (RomInfo) ((java.util.HashMap) romsById).get(name);
    }
}
