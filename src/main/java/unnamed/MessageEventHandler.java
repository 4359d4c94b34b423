/*
 * Routes an event to its MessageAdapter according to kind. Kind 0 parses a user-info JSON and
 * updates the user actions when it matches the pending user. Kind 1 removes that user's messages,
 * and any other kind refreshes the whole list. Kinds 0 and 1 expect an Object array whose first
 * element carries the payload; their errors are logged and swallowed.
 */
package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONObject;

public final class MessageEventHandler implements Consumer {
    public final int kind;
    public final MessageAdapter adapter;

    public MessageEventHandler(MessageAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object event) {
        switch (this.kind) {
            case 0:
                try {
                    // A non-array event, an empty array, malformed JSON or a missing userId
                    // throws. Such events are only logged.
                    Object[] args = (Object[]) event;
                    JSONObject userInfo = new JSONObject(args[0].toString());
                    String userId = userInfo.getString("userId");

                    // Responses arriving with no sheet open, or for a different user (userId "a"
                    // while pendingUserId is "b"), are dropped.
                    if (this.adapter.userActionsSheet != null
                            && this.adapter.pendingUserId != null
                            && this.adapter.pendingUserId.equals(userId)) {

                        this.adapter.updateUserActions(userInfo);
                    }

                } catch (Exception error) {
                    Log.e("MessageAdapter", "Error processing user info response: " + error.getMessage());
                }
                return;

            case 1:
                try {
                    Object[] args = (Object[]) event;
                    // The first element's toString is taken as the blocked user's id.
                    String userId = args[0].toString();
                    MessageAdapter adapter = this.adapter;
                    adapter.removeMessagesFrom(userId);

                } catch (Exception error) {
                    Log.e("MessageAdapter", "Error processing user blocked event: " + error.getMessage());
                }
                return;

            default:
                this.adapter.notifyDataSetChanged();
                return;
        }
    }
}
