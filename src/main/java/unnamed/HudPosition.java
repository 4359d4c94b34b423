package unnamed;

import java.io.Serializable;

/** A HUD item's stored place: offset from its layout center, scale and alpha. */
public final class HudPosition implements Serializable {
    public int offsetX;
    public int offsetY;
    public float scale;
    public int alpha;
}
