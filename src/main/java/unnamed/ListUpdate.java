package unnamed;

import java.io.File;

/** A fighter of a game's move list: its name and portrait file. */
public final class ListUpdate {
    public final String title;
    public final File image;

    public ListUpdate(String title, File image) {
        this.title = title;
        this.image = image;
    }
}
