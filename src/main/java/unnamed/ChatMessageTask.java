/*
 * Runs one chat UI update for a ChatFragment, and the mode given to the constructor chooses the
 * job. Mode 0 takes a username from payload[0], selects the first tab, and inserts an @mention,
 * drawn as a chip image, at the input's cursor. It then focuses the input and shows the keyboard.
 * Any other mode parses payload[0] as a JSON chat event and an optional payload[1] as a type, then
 * beeps or counts the message as unread and refreshes the tab labels. Finally it adds a challenge,
 * invite, sticker, system line or regular entry to the fragment's message list.
 */
package unnamed;

import com.quaterel.app.R;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.quaterel.app.tabs.usersTab.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fragment, the raw payload (read as an Object[] in both modes), the owning activity and
 * the mode, all fixed at construction.
 */
public final class ChatMessageTask implements Runnable {
    public final ChatFragment fragment;
    public final Object payload;
    public final LobbyActivity activity;
    public final int mode;

    public ChatMessageTask(ChatFragment fragment, Object payload, LobbyActivity activity, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.payload = payload;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChatFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                // The whole edit is skipped when the fragment has no activity, since getActivity()
                // is needed later for the input-method service.
                if (fragment.getActivity() != null) {
                    String username = ((Object[]) this.payload)[0].toString();
                    if (!(activity.tabLayout == null || activity.tabLayout.getTabAt(0) == null)) {
                        activity.tabLayout.getTabAt(0).select();
                    }
                    Editable text = fragment.messageInput.getText();
                    int selectionStart = fragment.messageInput.getSelectionStart();
                    // A negative selection start means there is no cursor, so the mention goes at
                    // the end of the text.
                    if (selectionStart < 0) {
                        selectionStart = text.length();
                    }
                    String mention = Strings.concat("@", username);
                    // isScrollPending is true only while the text and its span are being changed
                    // here, and it is lowered before focus is requested.
                    fragment.isScrollPending = true;
                    // Example: with the cursor at 5 and username bob, the mention "@bob" has
                    // length 4, "@bob " is inserted at 5, the span covers 5 to 9, and the cursor
                    // lands at 10, just after the space.
                    text.insert(selectionStart, mention.concat(" "));
                    if (fragment.userManager != null) {
                        User user = fragment.userManager.getUser(username);
                        // The chip shows the stored username when the user manager knows this
                        // user; the inserted mention text keeps the name from the payload.
                        if (!(user == null || user.getUsername() == null)) {
                            username = user.getUsername();
                            // drop a leading "[...]" tag from the display name
                            if (username.startsWith("[")) {
                                int tagEnd = username.indexOf(93);
                                // Strips only when a closing bracket exists and is not the last
                                // character: "[AB]bob" becomes "bob", while "[AB]" stays as it is.
                                if (tagEnd >= 0 && tagEnd + 1 < username.length()) {
                                    username = username.substring(tagEnd + 1);
                                }
                            }
                        }
                    }
                    BitmapDrawable drawable = fragment.createChipDrawable(username);
                    // The span covers only the "@name" part and not the trailing space, so the
                    // space stays plain typed text.
                    text.setSpan(new DrawableImageSpan(drawable, 0), selectionStart, mention.length() + selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fragment.messageInput.setSelection((mention.length() + selectionStart) + 1);
                    fragment.isScrollPending = false;
                    fragment.messageInput.requestFocus();
                    ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).showSoftInput(fragment.messageInput, 1);
                    return;
                }
                return;
            default:
                ArrayList messages = fragment.messages;
                Object[] args = (Object[]) this.payload;
                String raw = args[0].toString();
                JSONObject json;
                try {
                    // An unparsable payload is reported and the event is dropped, so nothing is
                    // counted, refreshed or added.
                    json = new JSONObject(raw);
                } catch (JSONException ex) {
                    ArgumentChecks.reportException(ex);
                    return;
                }
                String senderId = LogUtil.getStringField("", json);
                String senderName = LogUtil.getStringField("username", json);
                String messageType = "";
                String countryCode = json.optString("cc", "");
                String message = LogUtil.getStringField("message", json);
                String avatar = json.optString("avatar", "");
                long timestamp = json.optLong("timestamp", 0L);
                JSONObject replyTo = json.optJSONObject("replyTo");
                String replyUser;
                String replyText;
                if (replyTo != null) {
                    replyUser = replyTo.optString("username", null);
                    replyText = replyTo.optString("message", null);
                } else {
                    replyText = null;
                    replyUser = null;
                }
                String messageId = json.optString("msgId", null);
                JSONObject reactionsJson = json.optJSONObject("reactions");
                // The reactions map stays null when the JSON has none, and it is then not set on
                // the builder.
                HashMap reactions = reactionsJson != null ? ChatFragment.parseStringListMap(reactionsJson) : null;
                // A second argument, when present and non-null, is the message type; only STICKER
                // is acted on below.
                boolean hasType = args.length > 1 && args[1] != null;
                if (hasType) {
                    messageType = args[1].toString();
                }
                // Pattern.quote makes the user id match literally, so this is a plain substring
                // test; for example, the id a.b matches "a.b" but not "axb".
                boolean mentioned = Pattern.compile(Pattern.quote(ChatApplication.userId)).matcher(message).find();
                if (mentioned) {
                    final MediaPlayer player = MediaPlayer.create(activity, R.raw.beep);
                    // The player releases itself when playback completes, so each beep frees its
                    // own player.
                    player.setOnCompletionListener(mp -> mp.release());
                    player.start();
                    // A mention sets the highlight flag instead of counting as unread; every other
                    // parsed message, own ones included, raises the unread count.
                    LobbyActivity.chatHighlighted = true;
                } else {
                    LobbyActivity.unreadChatCount++;
                }
                // Labels are refreshed before any branch below can return early, so the counters
                // update even for the sender's own commands.
                activity.updateTabLabels();
                // An exact "!play" text is a challenge; the sender's own copy becomes a local
                // waiting notice and adds no entry.
                if (message.equals("!play")) {
                    if (senderId.equals(ChatApplication.userId)) {
                        fragment.addMessage(fragment.getString(StringResourceIds.waiting_challenges));
                        return;
                    }
                    // senderHash is the sender name's String.hashCode, stored on challenge and
                    // invite entries; sticker entries get 0 instead.
                    int senderHash = senderName.hashCode();
                    ChatMessage challenge = new ChatMessage();
                    challenge.state = 0;
                    challenge.position = -1;
                    // This timestamp is System.nanoTime, a local value, and not the timestamp read
                    // from the JSON.
                    challenge.timestamp = System.nanoTime();
                    challenge.kind = 4;
                    challenge.senderId = senderId;
                    challenge.senderName = senderName;
                    challenge.joinCode = null;
                    challenge.text = null;
                    challenge.countryCode = countryCode;
                    challenge.replyUser = null;
                    challenge.replyText = null;
                    challenge.state = 0;
                    challenge.highlighted = false;
                    challenge.senderHash = senderHash;
                    challenge.extra = null;
                    challenge.position = -1;
                    challenge.tag = null;
                    challenge.serverId = 0L;
                    challenge.reactionsJson = null;
                    challenge.mediaUrl = null;
                    challenge.linkUrl = null;
                    challenge.linkTitle = null;
                    messages.add(challenge);
                    if (fragment.messageAdapter != null) {
                        // The adapter is told about the insert at the new last index before
                        // trimMessageHistory runs.
                        fragment.messageAdapter.notifyItemInserted(messages.size() - 1);
                    }
                    // Challenge and invite entries are trimmed but not scrolled to; sticker and
                    // regular entries are also scrolled to.
                    fragment.trimMessageHistory();
                } else if (message.startsWith("!games@")) {
                    // The join code runs from index 7, just past "!games@", to the first space or
                    // to the end: "!games@AB12 hi" and "!games@AB12" both give AB12.
                    int end = message.indexOf(32, 7);
                    String joinCode = end == -1 ? message.substring(7) : message.substring(7, end);
                    // The sender's own invite becomes a local notice with the join code formatted
                    // into the join-link string.
                    if (senderId.equals(ChatApplication.userId)) {
                        fragment.addMessage(String.format(fragment.getString(StringResourceIds.join_link), joinCode));
                        return;
                    }
                    int senderHash = senderName.hashCode();
                    ChatMessage invite = new ChatMessage();
                    invite.state = 0;
                    invite.position = -1;
                    invite.timestamp = System.nanoTime();
                    invite.kind = 5;
                    invite.senderId = senderId;
                    invite.senderName = senderName;
                    invite.joinCode = joinCode;
                    invite.text = null;
                    invite.countryCode = countryCode;
                    invite.replyUser = null;
                    invite.replyText = null;
                    invite.state = 0;
                    invite.highlighted = false;
                    invite.senderHash = senderHash;
                    invite.extra = null;
                    invite.position = -1;
                    invite.tag = null;
                    invite.serverId = 0L;
                    invite.reactionsJson = null;
                    invite.mediaUrl = null;
                    invite.linkUrl = null;
                    invite.linkTitle = null;
                    messages.add(invite);
                    if (fragment.messageAdapter != null) {
                        fragment.messageAdapter.notifyItemInserted(messages.size() - 1);
                    }
                    fragment.trimMessageHistory();
                } else if (hasType && "STICKER".equals(messageType)) {
                    ChatMessage sticker = new ChatMessage();
                    sticker.state = 0;
                    sticker.position = -1;
                    sticker.timestamp = System.nanoTime();
                    sticker.kind = 6;
                    sticker.senderId = senderId;
                    sticker.senderName = senderName;
                    sticker.joinCode = null;
                    sticker.text = message;
                    sticker.countryCode = countryCode;
                    sticker.replyUser = null;
                    sticker.replyText = null;
                    sticker.state = 0;
                    sticker.highlighted = false;
                    sticker.senderHash = 0;
                    sticker.extra = null;
                    sticker.position = -1;
                    sticker.tag = null;
                    sticker.serverId = 0L;
                    sticker.reactionsJson = null;
                    sticker.mediaUrl = null;
                    sticker.linkUrl = null;
                    sticker.linkTitle = null;
                    messages.add(sticker);
                    if (fragment.messageAdapter != null) {
                        fragment.messageAdapter.notifyItemInserted(messages.size() - 1);
                    }
                    fragment.trimMessageHistory();
                    fragment.scrollToLatest(false);
                } else {
                    // own messages and mentions get the highlighted style
                    boolean highlighted = senderId.equals(ChatApplication.userId) || mentioned;
                    // Messages whose sender is named System become plain lines through addMessage,
                    // with no avatar, reply or reactions.
                    if ("System".equals(senderName)) {
                        fragment.addMessage(message);
                    } else {
                        // The builder receives 7 for highlighted messages and 0 otherwise; all
                        // other data is set field by field below.
                        ChallengeBuilder builder = new ChallengeBuilder(highlighted ? 7 : 0);
                        builder.senderId = senderId;
                        builder.senderName = senderName;
                        builder.text = message;
                        builder.countryCode = countryCode;
                        builder.setAvatar(avatar);
                        builder.timestamp = timestamp;
                        // A reply is attached only when the reply user is non-empty; the reply
                        // text may still be null.
                        if (replyUser != null && !replyUser.isEmpty()) {
                            builder.replyUser = replyUser;
                            builder.replyText = replyText;
                        }
                        if (messageId != null) {
                            builder.messageId = messageId;
                        }
                        if (reactions != null) {
                            builder.reactions = reactions;
                        }
                        messages.add(builder.build());
                        if (fragment.messageAdapter != null) {
                            fragment.messageAdapter.notifyItemInserted(messages.size() - 1);
                        }
                    }
                    // Unlike the challenge and invite paths, this path trims and scrolls even
                    // after a System line.
                    fragment.trimMessageHistory();
                    fragment.scrollToLatest(false);
                }
        }
    }
}
