/*
 * Interface for handling, dispatching and toggling touch input through MotionEvent.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchHandler {

    boolean handleTouch(MotionEvent event);

    void setTouchable(boolean touchable);

    void dispatchTouch(MotionEvent event);
}
