package unnamed;

/** A user's public profile as GET /users/profile/{username} gives it. */
public final class UserProfile {
    public final String username;
    public final String avatar;
    public final String country;

    public UserProfile(String username, String avatar, String country) {
        this.username = username;
        this.avatar = avatar;
        this.country = country;
    }
}
