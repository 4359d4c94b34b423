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
}
