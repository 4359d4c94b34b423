package unnamed;

/** One friend of the signed-in user, as the server reports it, with the room the friend is in. */
public final class FriendRequest {
    public final String username;
    public boolean online;
    public int status;
    public String avatar;
    public String country;
    public long lastConnection;
    public String room;
    public String quark;
    public String game;
    /** An invite that is not answered yet; cancellable when this user sent it. */
    public boolean pending;
    public boolean cancellable;

    public FriendRequest(String username, boolean online) {
        this.username = username;
        this.online = online;
    }
}
