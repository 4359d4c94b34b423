/*
 * Re-exports two R.id view id values as static ints under the same names.
 */
package unnamed;

import com.quaterel.app.R;

public abstract class ViewTreeIds2 {
    public static int view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;

    public static int report_drawn = R.id.report_drawn;
}
