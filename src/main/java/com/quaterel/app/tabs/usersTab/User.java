/*
 * Plain data holder for one listed player, filled either through its setters or by Gson, which
 * matches JSON keys to the field names (networktype, ll, favs and so on). Readers get derived
 * values from some getters: the rank is lowercased, the avatar prefixes are expanded to image
 * URLs, and a flag URL is built from the country. clone gives callers a copy they can change
 * without touching the original, so an entry held in a shared map can be replaced instead of
 * edited in place.
 */
package com.quaterel.app.tabs.usersTab;

public class User {

    // Player status constants
    public static final int AVAILABLE = 0;
    public static final int AFK = 1;
    public static final int PLAYING = 2;
    public static final int AWAY = 3;

    private String id;
    private String username;
    private String country;
    private String networktype;
    private String rank;
    private int status;
    private int controller;
    private String avatar;
    private String[] favs;
    /**
     * Location pair as a length-2 array, index 0 latitude and index 1 longitude; it stays null
     * until set.
     */
    private double[] ll;  // [latitude, longitude]
    /**
     * Both ping and elo start at -1 and keep that value until a setter or JSON sets them. Gson
     * uses the no-argument constructor, so the -1 also holds when the JSON has no such key.
     */
    private int ping = -1;
    private int elo = -1;
    private boolean challenged = false;
    private boolean friendsOnly = false;

    // Default constructor
    public User() {
    }

    public User(String id, String username, String country, int status) {
        this.id = id;
        this.username = username;
        this.country = country;
        this.status = status;
    }

    /**
     * Copy of every field. Strings are shared; the mutable arrays (ll, favs) are copied.
     */
    @Override
    public User clone() {
        // Fields are set directly, not through the setters, so the stored avatar prefix and the
        // rank's original case are copied unchanged.
        User u = new User();
        u.id = this.id;
        u.username = this.username;
        u.country = this.country;
        u.networktype = this.networktype;
        u.rank = this.rank;
        u.controller = this.controller;
        u.status = this.status;
        if (this.ll != null) u.ll = this.ll.clone();
        u.avatar = this.avatar;
        if (this.favs != null) u.favs = this.favs.clone();
        u.ping = this.ping;
        u.elo = this.elo;
        u.challenged = this.challenged;
        u.friendsOnly = this.friendsOnly;
        return u;
    }

    // Getters
    public String getId() { return id; }
    public String getUsername() { return username; }
    public String getCountry() { return country; }
    public String getNetworkType() { return networktype; }
    public String getRank() {
        // The rank is stored as given and only lowercased here, so "Gold" and "gold" read back the
        // same; null stays null.
        return rank != null ? rank.toLowerCase() : null;
    }
    public int getStatus() { return status; }
    public int getController() { return controller; }
    public int getElo() { return elo; }
    public boolean isChallenged() { return challenged; }
    public boolean isFriendsOnly() { return friendsOnly; }
    public String[] getFavs() { return favs; }

    // Expands "gravatar:" and "dicebear:" prefixes into image URLs
    public String getAvatar() {
        if (avatar == null) return null;

        if (avatar.startsWith("gravatar:")) {
            // Only the prefix is swapped for the service base URL, so "gravatar:abc" becomes that
            // base followed by "abc". Values without a known prefix are returned as stored.
            return avatar.replace("gravatar:", "https://www.gravatar.com/avatar/");
        } else if (avatar.startsWith("dicebear:")) {
            return avatar.replace("dicebear:", "https://api.dicebear.com/7.x/pixel-art/png?seed=");
        }

        return avatar;
    }

    public int getPing() {
        return ping;
    }

    public void setController(int controller) {
        this.controller = controller;
    }

    // Setters
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChallenged(boolean challenged) {
        this.challenged = challenged;
    }

    /**
     * Boolean form of the int setter: true stores 1 and false stores 0.
     */
    public void setController(boolean controller) {
        this.controller = controller ? 1 : 0;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setElo(int elo) {
        this.elo = elo;
    }

    public void setFavs(String[] favs) {
        this.favs = favs;
    }

    public void setFriendsOnly(boolean friendsOnly) {
        this.friendsOnly = friendsOnly;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLl(double[] latlng) {
        this.ll = latlng;
    }

    public void setNetworkType(String networktype) {
        this.networktype = networktype;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    // Utility methods
    public boolean hasFav(String streamerId) {
        // Matches by exact string equality and skips null entries; with no favs set, the answer is
        // false.
        if (favs == null) return false;
        for (String fav : favs) {
            if (fav != null && fav.equals(streamerId)) return true;
        }
        return false;
    }

    // Flag image URL for the user's country
    public String getFlagUrl() {
        // country must be non-null; a null country throws NullPointerException. Example: "DE"
        // gives a path ending in "de.png".
        return "https://flagcdn.com/64x48/" + country.toLowerCase() + ".png";
    }

    // Location helper methods
    public double getLatitude() {
        // ll must hold at least two values first. With ll null this throws NullPointerException,
        // and with a shorter array it throws ArrayIndexOutOfBoundsException; getLongitude has the
        // same precondition.
        return ll[0];
    }

    public double getLongitude() {
        return ll[1];
    }

    public double[] getLl() {
        return ll;
    }
}
