/*
 * Scale changes are saved under the "scale" preference with apply(), which writes to disk
 * asynchronously, and then the activity reloads its move-list pin; key events pass through
 * unchanged.
 */
package unnamed;

import android.view.KeyEvent;

import com.quaterel.emulator.activity.Main;

/** Forwards key events and scale changes to the emulator activity. */
public final class MainActivityCallbacks implements ClickListener, ItemListener
{
    public final Main activity;

    public MainActivityCallbacks(Main activity)
    {
        this.activity = activity;
    }

    @Override
    public void onKeyEvent(KeyEvent event)
    {
        activity.dispatchKeyEvent(event);
    }

    @Override
    public void onScaleChanged(int size)
    {
        Main main = activity;
        DialogHelper.getPreferences(main).edit().putInt("scale", size).apply();
        main.loadMovelistPin();
    }
}
