package unnamed;

import java.util.ArrayList;

/** The "Local Roms" section's memory: favourite game ids (keys) and the rows already grouped (entries). */
public final class RomCache {
    public final Object keys = new ArrayList<String>();
    public final Object entries = new ArrayList<RomInfo>();
}
