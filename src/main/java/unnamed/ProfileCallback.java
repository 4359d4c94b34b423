package unnamed;

/** Told the profile that was fetched, or null when it could not be. */
public interface ProfileCallback {
    void onResult(UserProfile profile);
}
