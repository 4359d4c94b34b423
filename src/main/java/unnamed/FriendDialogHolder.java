package unnamed;

/** The profile sheet a friends list belongs to, which row actions report back to. */
public final class FriendDialogHolder {
    public final ProfileSheet sheet;

    public FriendDialogHolder(ProfileSheet sheet) {
        this.sheet = sheet;
    }
}
