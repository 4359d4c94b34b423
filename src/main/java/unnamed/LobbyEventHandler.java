/*
 * Turns one lobby socket event into a change on the chat fragment, choosing the work by kind. All
 * list edits and adapter notifications run through runOnUiThread. New messages and mentions go to
 * ChatMessageTask. Reactions, clears and challenge removals edit fragment.messages in place and
 * notify messageAdapter only when it exists. The launch command is passed to
 * SafStateHelper.launchGame.
 */
package unnamed;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.tabs.chatTab.ChatFragment;

import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The lobby chat's bus events (tag "QUATEREL - MainFragment"): 5 a new message and 4 a mention
 * (ChatMessageTask), 6 a message's reactions, 1 "clear", 0/7 a challenge canceled or declined and 3
 * every challenge gone (their rows leave the chat), 2 "launch-fba": the match command starts the
 * emulator.
 */
public final class LobbyEventHandler implements Consumer {
    public final ChatFragment fragment;
    public final LobbyActivity activity;
    public final int kind;

    public LobbyEventHandler(ChatFragment fragment, LobbyActivity activity, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) throws Throwable {
        // A socket payload may be a varargs array or a single object; wrapping the single object
        // keeps args[0] valid in both cases.
        Object[] args = value instanceof Object[] ? (Object[]) value : new Object[]{value};
        switch (kind) {
            case 4:
                // Mentions use ChatMessageTask type 0 and plain new messages type 1.
                activity.runOnUiThread(new ChatMessageTask(fragment, args, activity, 0));
                return;
            case 5:
                activity.runOnUiThread(new ChatMessageTask(fragment, args, activity, 1));
                return;
            case 6: {
                // {msgId, reactions: {emoji: [user ids]}}: the message's reactions as they now stand.
                JSONObject json = args[0] instanceof JSONObject ? (JSONObject) args[0] : new JSONObject(args[0].toString());
                // A missing msgId becomes null, which matches no message, so the event then
                // changes nothing.
                String messageId = json.optString("msgId", null);
                JSONObject reactions = json.optJSONObject("reactions");
                activity.runOnUiThread(() -> {
                    // Every message carrying that id is updated, not just the first, and each
                    // changed row is redrawn on its own.
                    for (int i = 0; i < fragment.messages.size(); i++) {
                        ChatMessage message = fragment.messages.get(i);
                        if (messageId != null && messageId.equals(message.messageId)) {
                            // An absent reactions object clears the message's reactions instead of
                            // keeping the old ones.
                            message.reactions = reactions == null ? null : ChatFragment.parseStringListMap(reactions);
                            if (fragment.messageAdapter != null) fragment.messageAdapter.notifyItemChanged(i);
                        }
                    }
                });
                return;
            }
            case 1:
                activity.runOnUiThread(() -> {
                    fragment.messages.clear();
                    if (fragment.messageAdapter != null) fragment.messageAdapter.notifyDataSetChanged();
                });
                return;
            case 2: {
                // The command is comma-separated and its second field is looked up in the rom
                // library, e.g. "a,b" calls find("b"). When that field is absent or unknown, the
                // activity's current game is used.
                String command = args[0].toString();
                String[] parts = command.split(",");
                RomInfo rom = parts.length > 1 && ChatApplication.romLibrary != null ? ChatApplication.romLibrary.find(parts[1]) : null;
                if (rom == null) rom = activity.currentRom;
                // Copied into a final local so the lambda can capture it.
                final RomInfo game = rom;
                activity.runOnUiThread(() -> SafStateHelper.launchGame(activity, game, command, null));
                return;
            }
            default: {
                // 0, 7: the challenge rows of that user (challenge-declined names them third); 3: every challenge row.
                int at = kind == 7 ? 2 : 0;
                // Kind 3, or a missing name argument, leaves user null, which removes every
                // challenge row whoever sent it. For example, kind 7 with args {a, b, "u1"}
                // removes only u1's rows.
                String user = kind == 3 || args.length <= at || args[at] == null ? null : args[at].toString();
                activity.runOnUiThread(() -> {
                    Iterator<ChatMessage> it = fragment.messages.iterator();
                    while (it.hasNext()) {
                        ChatMessage message = it.next();
                        // Messages of kind 4 or 3 are the challenge rows. Removing them through
                        // the iterator avoids a ConcurrentModificationException while walking the
                        // list.
                        if ((message.kind == 4 || message.kind == 3) && (user == null || user.equals(message.senderName))) it.remove();
                    }
                    // A full refresh is used because the removals may hit several scattered rows.
                    if (fragment.messageAdapter != null) fragment.messageAdapter.notifyDataSetChanged();
                });
            }
        }
    }
}
