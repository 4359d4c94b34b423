/*
 * Holds a single static int view id constant.
 */
package unnamed;

public abstract class ViewTreeIds {

    public static int view_tree_saved_state_registry_owner = 2131362980;
}
