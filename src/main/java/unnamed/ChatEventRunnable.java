/*
 * Handles one of three chat events for the game activity, selected by kind. Kind 0 files an
 * incoming message into the players or spectators adapter, keeps unread counters and scrolling in
 * step with which chat tab is open, and, while chat is closed, flashes a timed overlay of recent
 * "System" lines. Kind 1 floats an emoji reaction bubble over the reaction view. Any other kind
 * replaces the activity's spectator list. Every branch reads element 0 of an Object[] payload as a
 * JSONObject, and kind 0 also changes static state on Main (pendingChat, uiVisible).
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.chat.ReactionAnimationView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the activity, the raw payload and a kind selector, so one class can serve several event
 * handlers.
 */
public final class ChatEventRunnable implements Runnable {
    /**
     * 0 means chat message, 1 means reaction, and any other value means spectator update; no value
     * is rejected.
     */
    public final int kind;
    public final Main activity;
    /**
     * Expected to be an Object[] whose first element is a JSONObject; kinds 0 and 1 throw
     * ClassCastException otherwise.
     */
    public final Object payload;

    public ChatEventRunnable(Main activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int i = 0;
        Object payload = this.payload;
        Main activity = this.activity;
        switch (kind) {
            case 0:
                {
                    Main current = Main.currentActivity;
                    JSONObject object = (JSONObject) ((Object[]) payload)[0];
                    // Missing fields fall back to defaults: empty username and text, channel
                    // "players", side 0. A bare object therefore still yields an item on the
                    // players channel.
                    String username = object.optString("username", "");
                    String text = object.optString("message", "");
                    String channel = object.optString("channel", "players");
                    int side = object.optInt("side", 0);
                    ChatApplication.instance.getClass();
                    boolean isSelf = username.equals(ChatApplication.username);
                    ListItem item = new ListItem();
                    item.username = username;
                    item.message = text;
                    item.channel = channel;
                    item.isSelf = isSelf;
                    item.side = side;
                    // The timestamp is the local receive time, not a value taken from the payload.
                    item.timestamp = System.currentTimeMillis();
                    // The spectators channel always goes to the spectators adapter. Any other
                    // channel goes to the players adapter, except in stream mode (Main.isStream),
                    // where it also lands in the spectators adapter.
                    if ("spectators".equals(channel)) {
                        activity.spectatorsAdapter.addMessage(item);
                        // A message is counted as unread only when it is not visible, that is,
                        // when chat is closed or another tab is selected.
                        if (!activity.chatOpen || !"spectators".equals(activity.chatTab)) {
                            activity.spectatorUnread++;
                            activity.runOnUiThread(new MainActions(activity, 11));
                        }
                        // This test is the exact complement of the one above, so each message
                        // either raises the unread count or scrolls the list, never both.
                        if (activity.chatOpen && "spectators".equals(activity.chatTab)) {
                            activity.scrollChatToEnd();
                        }
                    } else if (!Main.isStream) {
                        activity.playersAdapter.addMessage(item);
                        if (!activity.chatOpen || !"players".equals(activity.chatTab)) {
                            activity.playerUnread++;
                            activity.runOnUiThread(new MainActions(activity, 11));
                        }
                        if (activity.chatOpen && "players".equals(activity.chatTab)) {
                            activity.scrollChatToEnd();
                        }
                    } else {
                        activity.spectatorsAdapter.addMessage(item);
                        if (!activity.chatOpen) {
                            activity.spectatorUnread++;
                            activity.runOnUiThread(new MainActions(activity, 11));
                        } else {
                            activity.scrollChatToEnd();
                        }
                    }
                    // The overlay appears only while chat is closed and only for messages whose
                    // sender is exactly "System".
                    if (!activity.chatOpen && "System".equals(username)) {
                        ArrayList list = Main.pendingChat;
                        // The newest line goes to index 0. Its format "<name>  text" lets the "> "
                        // search below find the closing bracket.
                        list.add(0, "<" + username + ">  " + text);
                        Handler uiHandler = activity.uiHandler;
                        // This caps the list at six entries. When a seventh is added, the entry at
                        // the last index (the oldest) is dropped.
                        if (list.size() > 6) {
                            list.remove(list.size() - 1);
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // Walks from the end toward index 0, so the oldest line is drawn first and
                        // the newest last.
                        for (int index = list.size() - 1; index >= 0; index--) {
                            String entry = (String) list.get(index);
                            // Example: for "<System>  hi", indexOf gives 7, so name is "<System>"
                            // and body starts at index 9, which is " hi" with one leading space.
                            // Entries without "> " are skipped.
                            int indexOf = entry.indexOf("> ");
                            if (indexOf != -1) {
                                String name = entry.substring(0, indexOf + 1);
                                indexOf += 2;
                                String body = entry.substring(indexOf);
                                SpannableString string = new SpannableString(name);
                                string.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA500")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.append(string).append(body).append("\n");
                            }
                        }
                        if (list.size() != 0) {
                            TextView view = (TextView) activity.findViewById(ViewIds.fbachat);
                            view.setVisibility(View.VISIBLE);
                            // Shows the overlay and hides the HUD through the static visibility
                            // flag.
                            Main.uiVisible = false;
                            Main.updateHudVisibility();
                            view.setText(builder);
                            // Clearing every pending callback restarts the 4-second hide timer, so
                            // a burst of messages keeps the overlay up until 4 s after the last
                            // one. It also drops any other callbacks queued on this handler.
                            uiHandler.removeCallbacksAndMessages(null);
                            uiHandler.postDelayed(new OnEndAction(activity, view), 4000L);
                        }
                    }
                    return;
                }
            case 1:
                {
                    Main current = Main.currentActivity;
                    JSONObject object = (JSONObject) ((Object[]) payload)[0];
                    // Defaults to a heart emoji and target "p1".
                    String emoji = object.optString("emoji", "\u2764\ufe0f");
                    object.optString("username", "");
                    String target = object.optString("target", "p1");
                    ReactionAnimationView view = activity.reactionView;
                    if (view != null) {
                        AtomicInteger counter = view.counter;
                        // A bubble is refused once the counter reaches 5, or while the view has
                        // not been laid out (zero width or height). The counter is only ever
                        // incremented in this class.
                        if (counter.get() < 5 && view.getWidth() != 0 && view.getHeight() != 0) {
                            counter.incrementAndGet();
                            TextView bubble = new TextView(view.getContext());
                            bubble.setText(emoji);
                            bubble.setTextSize(20.0F);
                            bubble.setGravity(Gravity.CENTER);
                            // The bubble starts invisible and wraps its content. The animation is
                            // posted to the bubble so it runs after the bubble has been attached.
                            bubble.setAlpha(0.0F);
                            view.addView(bubble, new FrameLayout.LayoutParams(-2, -2));
                            bubble.post(new DispatchRunnable(view, bubble, target, 20));
                        }
                    }
                    return;
                }
            default:
                {
                    ArrayList list = activity.spectatorList;
                    try {
                        // The whole parse is inside the try, so a bad payload only logs a warning
                        // and leaves the current list untouched.
                        JSONArray array = ((JSONObject) ((Object[]) payload)[0]).optJSONArray("spectators");
                        ArrayList spectators = new ArrayList<>();
                        if (array != null) {
                            for (; i < array.length(); i++) {
                                String name = array.optString(i, "");
                                // Empty names are dropped, so the list holds only non-empty
                                // entries.
                                if (!name.isEmpty()) {
                                    spectators.add(name);
                                }
                            }
                        }
                        // The activity is notified while spectatorList still holds the previous
                        // names. The same ArrayList object is then refilled in place before the
                        // chips are refreshed.
                        activity.notifySpectatorsWatching(spectators);
                        list.clear();
                        list.addAll(spectators);
                        activity.refreshSpectatorChips();
                    } catch (Exception e) {
                        Log.w("ChatEventRunnable", "Could not handle spectator update", e);
                    }
                    return;
                }
        }
    }
}
