package unnamed;

/** Kind 1: a stored or read DM changes the friends list's unread counts. */
public final class FriendDbListener implements Runnable {
    public final SocialManager friends;
    public final int kind;

    public FriendDbListener(SocialManager friends, int kind) {
        this.friends = friends;
        this.kind = kind;
    }

    @Override
    public void run() {
        friends.notifyListeners();
    }
}
