/*
 * Pairs a fixed name with a mutable, initially empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class NamedList {
    public final String name;
    public final ArrayList items = new ArrayList();

    public NamedList(String name) {
        this.name = name;
    }
}
