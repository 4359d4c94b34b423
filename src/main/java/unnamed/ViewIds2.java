package unnamed;

/**
 * View ID resources.
 */
public abstract class ViewIds2 {
    /**
     * This is a literal resource ID; changing the number changes which resource it refers to.
     */
    public static int view_tree_lifecycle_owner = 2131362978;
}
