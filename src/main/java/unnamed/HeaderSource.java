/*
 * Abstract provider of a raw header map, built however each subclass chooses.
 */
package unnamed;

import java.util.Map;

public abstract class HeaderSource {
    public abstract Map getHeaders();
}
