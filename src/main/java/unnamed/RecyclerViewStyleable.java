/*
 * Holds a styleable array of RecyclerView attribute resource ids, plus index constants that name
 * each position in it and are set once in the static block. Indices 0 to 11 each map to exactly
 * one of the twelve entries, so reordering or inserting entries means renumbering the matching
 * constants.
 */
package unnamed;

public abstract class RecyclerViewStyleable {

    public static int RecyclerView_fastScrollHorizontalTrackDrawable;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable;
    public static int RecyclerView_fastScrollVerticalThumbDrawable;
    public static int RecyclerView_fastScrollVerticalTrackDrawable;
    public static int RecyclerView_layoutManager;
    public static int RecyclerView_reverseLayout;
    public static int RecyclerView_spanCount;
    public static int RecyclerView_stackFromEnd;
    public static int RecyclerView_android_orientation;
    public static int RecyclerView_android_descendantFocusability;
    public static int RecyclerView_fastScrollEnabled;
    /**
     * The entries are raw resource ids, and lookups by name go through the index constants. For
     * example, RecyclerView_spanCount = 10 selects the eleventh entry.
     */
    public static int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969318, 2130969669, 2130969746, 2130969757};
    public static int RecyclerView_android_clipToPadding;

    static {
        // A field's place in the declarations does not matter; only the index assigned here ties a
        // name to an entry.
        RecyclerView_android_orientation = 0;
        RecyclerView_android_clipToPadding = 1;
        RecyclerView_android_descendantFocusability = 2;
        RecyclerView_fastScrollEnabled = 3;
        RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        RecyclerView_fastScrollVerticalThumbDrawable = 6;
        RecyclerView_fastScrollVerticalTrackDrawable = 7;
        RecyclerView_layoutManager = 8;
        RecyclerView_reverseLayout = 9;
        RecyclerView_spanCount = 10;
        RecyclerView_stackFromEnd = 11;
    }
}
