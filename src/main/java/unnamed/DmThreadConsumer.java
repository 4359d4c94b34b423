/*
 * Rx consumer for a DM thread screen whose action picks the reaction. Actions 0, 1 and 2 end a
 * pending challenge as canceled, declined or accepted. Any other action handles a new-message
 * event and refreshes the thread only when the message belongs to the open conversation.
 */
package unnamed;

import android.util.Log;

import com.quaterel.app.activities.DmThreadActivity;

import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONObject;

public final class DmThreadConsumer implements Consumer {
    public final int action;
    public final DmThreadActivity activity;

    public DmThreadConsumer(DmThreadActivity dmThreadActivity, int i) {
        this.action = i;
        this.activity = dmThreadActivity;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        int i = this.action;
        DmThreadActivity dmThreadActivity = this.activity;
        switch (i) {
            case 0:
                dmThreadActivity.challengePending = false;
                dmThreadActivity.updateLastMessageMeta("canceled");
                break;
            case 1:
                dmThreadActivity.challengePending = false;
                dmThreadActivity.updateLastMessageMeta("declined");
                break;
            case 2:
                dmThreadActivity.challengePending = false;
                dmThreadActivity.updateLastMessageMeta("accepted");
                // Only acceptance also posts DmThreadUiTask mode 1 onto the UI thread.
                dmThreadActivity.runOnUiThread(new DmThreadUiTask(dmThreadActivity, 1));
                break;
            default:
                int noValue = DmThreadActivity.NO_VALUE;
                try {
                    // The event payload must be an Object array whose first element is the message
                    // JSON. Any other shape throws, and the exception is only logged below.
                    JSONObject message = (JSONObject) ((Object[]) obj)[0];
                    boolean sent = message.optBoolean("sent", false);
                    // For a message this user sent, the peer is the "to" field; otherwise it is
                    // the "from" field. A missing field yields "".
                    String peer = message.optString(sent ? "to" : "from", "");
                    // Messages for other peers are ignored. For this peer the UI task runs, and
                    // only received messages are marked read; sent ones skip markRead.
                    if (dmThreadActivity.peerUsername.equals(peer)) {
                        dmThreadActivity.runOnUiThread(new DmThreadUiTask(dmThreadActivity, 2));
                        if (!sent) {
                            dmThreadActivity.markRead();
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.w("DmThreadActivity", "new-dm parse error: " + e.getMessage());
                }
                break;
        }
    }
}
