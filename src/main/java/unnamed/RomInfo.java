package unnamed;

import java.io.Serializable;

/** One game of the catalog (assets/roms.json). */
public class RomInfo implements Serializable, Cloneable {
    public String id;
    public String name;
    public String title;
    public String year;
    public String group;
    public String status;
    public String system;
    /** The room id on the server, the same as id. */
    public String gameId;
    /** The ROM name without extension, the same as name; fileName is it with ".zip". */
    public String romName;
    public String fileName;
    public String filePath;
    public String slug;
    public String parentName;
    public String biosName;
    public String romsetName;
    public boolean online;
    public boolean installed;
    public boolean supported;
    public boolean favorite;
    public boolean starred;
    public boolean grouped;
    public boolean local;
    public boolean shareable;
    public boolean showStatus;
    public boolean selected;
    public boolean hasPing;
    public int ping;
    public int userCount;
    public int padCount;
    public int padType;
    public int buttonCount;
    public int playerCount;
    public int availability;
    public int versionCount;
    public int displayNumber;
    public int onlineMode;
    public ViewSpec viewSpec = new ViewSpec();

    /** The emulator screen's shape for this game; orientation 1 is portrait. */
    public static final class ViewSpec implements Serializable {
        public int orientation;
        public int width;
        public int height;
    }

    public String getName() {
        return name;
    }

    /** The game's catalog id, as favourites and flags list it. */
    public String key() {
        return slug;
    }

    /** The game's picture on the server: /images/<rom name>.png. */
    public String getImageUrl() {
        return HttpClientFactory.serverUrl("https://mobile.quaterel.com/images/" + name + ".png");
    }
}
