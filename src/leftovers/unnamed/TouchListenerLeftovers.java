package unnamed;

import android.os.SystemClock;
import android.text.Editable;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.quaterel.emulator.activity.Main;
import com.google.android.material.search.SearchView;

/** Arms moved out of TouchListener that nothing in the build reaches; kept out of the build. */
abstract class TouchListenerLeftovers {

    /** Kind 1 (a text field's end icon) and the default (a search view) served library views. */
    public final void unreachedArms(int kind, Object target, View v, MotionEvent event) {
        switch (kind) {
			case 1 -> {
				Refreshable ts = (Refreshable) target;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					long since = SystemClock.uptimeMillis() - ts.lastTouchTime;
					// Taps more than 300 ms apart clear pressed before refresh. A second tap
					// inside the window keeps it set.
					if (since < 0L || since > 300L) {
						ts.pressed = false;
					}
					ts.refresh();
					ts.pressed = true;
					ts.lastTouchTime = SystemClock.uptimeMillis();
				}
				return;
			}
			default -> {
				SearchView sb = (SearchView)target;
				int ignored = SearchView.M;
				if (sb.g()) {
					sb.n.clearFocus();
				}
				return;
			}
        }
    }
}
