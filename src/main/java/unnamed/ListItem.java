package unnamed;

/** One message of the emulator's chat. */
public final class ListItem {
    public String username;
    public String message;
    public String channel;
    public boolean isSelf;
    public int side;
    public long timestamp;
    public boolean highlighted;
    public Object action;
}
