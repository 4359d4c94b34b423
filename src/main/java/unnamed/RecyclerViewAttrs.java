/*
 * Static integer constants, one per attribute name, that other code reads by field; the class is
 * abstract and has no methods.
 */
package unnamed;

public abstract class RecyclerViewAttrs {
    public static int fastScrollEnabled = 2130969117;
    public static int fastScrollHorizontalThumbDrawable = 2130969118;
    public static int fastScrollHorizontalTrackDrawable = 2130969119;
    public static int fastScrollVerticalThumbDrawable = 2130969120;
    public static int fastScrollVerticalTrackDrawable = 2130969121;
    public static int layoutManager = 2130969318;
    public static int recyclerViewStyle = 2130969663;
    public static int reverseLayout = 2130969669;
    public static int spanCount = 2130969746;
    public static int stackFromEnd = 2130969757;
}
