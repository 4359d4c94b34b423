package unnamed;

/** A category of the TV game list; its games come from the list's own adapter. */
public final class CategoryItem {
    public String title;
}
