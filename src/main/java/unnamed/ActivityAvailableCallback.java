/*
 * Callback interface that receives a ComponentActivity once one is available.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public interface ActivityAvailableCallback {
    void onActivityAvailable(ComponentActivity activity);
}
