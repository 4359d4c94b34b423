/*
 * Holds an effect id, a label and a list of effects, plus constants copied from drawable resource
 * ids for the scanline, CRT and twisty overlays.
 */
package unnamed;

import java.util.ArrayList;

public final class ScreenEffect {
    public int id;
    public String label;
    public ArrayList effects;
    public final static int SCANLINE_100 = DrawableIds.effect_scanline_100;
    public final static int SCANLINE_75 = DrawableIds.effect_scanline_75;
    public final static int SCANLINE_50 = DrawableIds.effect_scanline_50;
    public final static int SCANLINE_25 = DrawableIds.effect_scanline_25;
    public final static int CRT1_25 = DrawableIds.effect_crt1_25;
    public final static int CRT1_10 = DrawableIds.effect_crt1_10;
    public final static int CRT2_25 = DrawableIds.effect_crt2_25;
    public final static int CRT2_10 = DrawableIds.effect_crt2_10;
    public final static int TWISTY = DrawableIds.effect_twisty;

    /**
     * effects stays null in both constructors until assigned.
     */
    public ScreenEffect(int id, String label) {
        this.id = id;
        this.label = label;
    }
    /**
     * Leaves id at 0 and label and effects null.
     */
    public ScreenEffect() {}
}
