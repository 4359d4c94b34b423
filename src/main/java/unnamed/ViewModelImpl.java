package unnamed;

/** Told when the friends list or a friend's presence changes. */
public interface ViewModelImpl {
    void onFriendsChanged();
}
