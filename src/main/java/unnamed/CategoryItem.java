package unnamed;

import java.util.ArrayList;

/** A category of the TV game list: its title and its games. */
public final class CategoryItem {
    public String title;
    public final ArrayList roms = new ArrayList();
}
