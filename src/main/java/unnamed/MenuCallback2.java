/*
 * Callback interface for a menu item being selected and for the menu closing, each given the
 * ResultData menu.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback2 {
    public boolean onMenuItemSelected(ResultData menu, MenuItem item);

    public void onMenuClosed(ResultData menu);
}
