package unnamed;

/** One seat of the multi-party banner: the player's name and avatar address (empty for a free seat). */
public final class UserAvatarEntry {
    public final String name;
    public final String avatarUrl;

    public UserAvatarEntry(String name, String avatarUrl) {
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
