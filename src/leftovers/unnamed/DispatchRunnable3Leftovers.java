package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.RomsActivity;
import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.activity.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

/** The library leftovers that stood in DispatchRunnable3 beside its app roles; kept out of the build. */
final class DispatchRunnable3Leftovers {
    /** The switch arms of public final void run() that served library leftovers. */
    public final void leftoverArms(int kind, Object target, Object argument) {
        switch (kind) {
         case 1:
            CoroutineUtils coroutineUtils = (CoroutineUtils)target;
            coroutineUtils.setTypeface((Typeface)argument);
            break;
         case 8:
            androidx.fragment.app.f controller = (androidx.fragment.app.f)target;
            androidx.fragment.app.x operation = (androidx.fragment.app.x)argument;
            // Both removals run, so the operation leaves b and c together.
            controller.b.remove(operation);
            controller.c.remove(operation);
            break;
         default:
            // Stamps each view with System.nanoTime() under timestampTagId, then clears
            // clearTagId. -1 disables either step. Each view gets its own reading, and if both ids
            // are equal the clear wins because it runs second.
            ViewTagTask viewTagTask = (ViewTagTask)target;
            View[] views = (View[])argument;
            if (viewTagTask.timestampTagId != -1) {
               int length = views.length;

               for(int i = 0; i < length; ++i) {
                  views[i].setTag(viewTagTask.timestampTagId, System.nanoTime());
               }
            }

            if (viewTagTask.clearTagId != -1) {
               int length2 = views.length;

               for(int i = 0; i < length2; ++i) {
                  views[i].setTag(viewTagTask.clearTagId, (Object)null);
               }
            }
        }
    }

    /** Id 2 wired a long press on the game list's action bar to LongClickDispatcher, a class the tree lacks and whose action is unknown. */
    public final void unreachedArms(int kind, Object target, Object argument) {
        switch (kind) {
         case 2:
            RomsActivity romsActivity = (RomsActivity)target;
            View contentView = (View)argument;
            boolean pending = RomsActivity.reloadPending;
            View actionBar = contentView.findViewById(ViewIds.action_bar);
            if (actionBar != null) {
               // findViewById returns null when the layout has no action bar, so the long-press
               // handler is wired only when one exists.
               actionBar.setOnLongClickListener(new LongClickDispatcher(romsActivity, 2));
            }
            break;
        }
    }
}
