/*
 * Rx consumer whose kind chooses between two reactions. Kind 0 hands the value to a ChatFragment
 * on the UI thread. Any other kind announces the current room over the socket and then schedules a
 * UiTaskRunnable on a RomsActivity.
 */
package unnamed;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.tabs.chatTab.ChatFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class SwitchingConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public SwitchingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch(kind) {
            case 0:
                ChatFragment fragment = (ChatFragment) target;
                // A fragment without an activity has no UI thread to post to, so the value is
                // dropped.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new PayloadRunnable(fragment, obj, 3));
                    return;
                }
                return;
            default:
                RomsActivity activity = (RomsActivity) target;
                boolean reloadPending = RomsActivity.reloadPending;
                // The room is sent before the UI task is queued. runOnUiThread keeps the
                // UiTaskRunnable on the main thread whichever thread accept runs on.
                ChatApplication.instance.socket.emit("roomSwitch", new Object[]{activity.appSettings.getRoom()});
                activity.runOnUiThread(new UiTaskRunnable(activity, 2));
                return;
        }
    }
}
