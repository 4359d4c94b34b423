package unnamed;

/** Told of the user's presence choices: friends-only, away, a refresh, or the picker closing. */
public interface PresenceListener {
    void onFriendsOnlyChanged(boolean friendsOnly);

    void onDismissed();

    void onAfkChanged(boolean afk);

    void onRefreshRequested();
}
