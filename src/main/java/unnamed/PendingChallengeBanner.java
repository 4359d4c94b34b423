/*
 * Manages two banners in the host activity. One is a row per outgoing challenge, with an avatar, a
 * cancel button and elapsed-time text. The other is a multi-party lobby banner with joined avatars
 * and numbered empty seats. Challenge and lobby data live in static fields, so they outlive any
 * single banner instance. attach() binds the views, subscribes to six EventBus topics and rebuilds
 * the rows from that static state. detach() stops the refresh task and drops those subscriptions.
 * Both maps are keyed by the same user name, and anyone shown in the lobby has their pending
 * challenge row removed.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PendingChallengeBanner {

    public final AppCompatActivity host;
    /**
     * Null until attach finds the view. Every challenge method returns early, or skips view work,
     * while it is null.
     */
    public LinearLayout pendingChallengeContainer;
    public TextView multiPartyText;
    public TextView multiPartyStart;
    public ImageButton multiPartyCancel;
    public android.widget.LinearLayout multiPartyAvatars;
    public android.widget.ImageView multiPartyAvatar;
    public android.view.View multiPartyBanner;
    /**
     * Static, so it survives detach and a new instance. Insertion order decides the order in which
     * attach re-adds the rows.
     */
    public static final LinkedHashMap<String, TimedEntry> pendingChallenges = new LinkedHashMap<>();
    /**
     * Per instance, so it is cleared and rebuilt on attach. A name already present here blocks a
     * second row for the same user.
     */
    public final HashMap<String, android.view.View> pendingViews = new HashMap<>();
    /**
     * Bound to the main looper, so the posted refresh task runs on the UI thread and may touch
     * views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Non-null only while a refresh is scheduled. It is cancelled and nulled when the challenge
     * list empties or on detach.
     */
    public RefreshTask pendingRefresh;

    public static boolean multiPartyActive = false;
    public static boolean multiPartyHost = false;
    public static JSONObject multiPartyData = null;
    public static final java.util.Set<String> multiPartyUserIds = ConcurrentHashMap.newKeySet();

    public PendingChallengeBanner(AppCompatActivity host) {
        this.host = host;
    }

    /**
     * Expects an array with the name at index 1. A non-array, a short array, a null entry, an
     * empty string or the text "null" all give null. For example, {x, "ann"} gives "ann".
     */
    public static String extractUserName(Object user) {
        try {
            Object[] arr = (Object[]) user;
            if (arr.length > 1 && arr[1] != null) {
                String name = arr[1].toString();
                if (!name.isEmpty() && !"null".equals(name)) return name;
            }
        } catch (Exception ignored) {}
        return null;
    }

    public static boolean isMultiPartyUser(String name) {
        return name != null && multiPartyUserIds.contains(name);
    }

    /**
     * The row is inflated without attaching and then added explicitly. Its cancel listener gets
     * the same name, so cancelling can find this row again.
     */
    public final void addPendingChallenge(String userName) {
        if (pendingChallengeContainer == null || pendingViews.containsKey(userName)) return;
        android.view.View item = LayoutInflater.from(host).inflate(LayoutIds.banner_pending_challenge_item, pendingChallengeContainer, false);
        android.widget.ImageView avatar = item.findViewById(ViewIds.pending_challenge_item_avatar);
        loadAvatar(avatar, userName);
        item.findViewById(ViewIds.pending_challenge_item_cancel).setOnClickListener(new ClickActionListener(19, this, userName));
        pendingViews.put(userName, item);
        pendingChallengeContainer.addView(item);
        updateTimer(userName);
        updateVisibility();
    }

    /**
     * Does nothing unless the name has both an entry and a row. Elapsed time is truncated to whole
     * seconds. For example, 125 s gives 2 min 5 s, shown as "2:05".
     */
    public final void updateTimer(String userName) {
        TimedEntry entry = pendingChallenges.get(userName);
        android.view.View item = pendingViews.get(userName);
        if (entry == null || item == null) return;
        TextView text = item.findViewById(ViewIds.pending_challenge_item_text);
        long elapsed = (System.currentTimeMillis() - entry.timestamp) / 1000;
        long min = elapsed / 60;
        long sec = elapsed % 60;
        text.setText(String.format("Challenging %s  %d:%02d", entry.name, min, sec));
    }

    /**
     * Clears both the static list and this instance's rows. updateVisibility then hides the
     * container and stops the refresh.
     */
    public final void clearPendingChallenges() {
        pendingChallenges.clear();
        pendingViews.clear();
        if (pendingChallengeContainer != null) pendingChallengeContainer.removeAllViews();
        updateVisibility();
    }

    public final void removeChallenge(String userName) {
        // An unknown name returns here, before any view is touched.
        if (pendingChallenges.remove(userName) == null) return;
        android.view.View item = pendingViews.remove(userName);
        if (pendingChallengeContainer != null && item != null) pendingChallengeContainer.removeView(item);
        updateVisibility();
    }

    public final void updateVisibility() {
        // With no container bound this returns before the refresh check, so the refresh is only
        // cancelled once the container exists.
        if (pendingChallengeContainer == null) return;
        pendingChallengeContainer.setVisibility(pendingChallenges.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        if (pendingChallenges.isEmpty() && pendingRefresh != null) {
            handler.removeCallbacks(pendingRefresh);
            pendingRefresh = null;
        }
    }

    public final void updateMultiParty(JSONObject data) {
        int joined = data.optInt("joined", 0);
        int max = data.optInt("max", 0);
        boolean isHost = data.optBoolean("isHost", false);
        // Static lobby state is saved before the banner null check, so attach can replay it once
        // the views exist.
        multiPartyActive = true;
        multiPartyHost = isHost;
        multiPartyData = data;
        if (multiPartyBanner == null) return;
        multiPartyAvatar.setVisibility(android.view.View.GONE);
        multiPartyAvatars.setVisibility(android.view.View.VISIBLE);
        multiPartyText.setText(String.format("Waiting %d/%d", joined, max));
        // The start button appears only for the host with at least two players joined. With 1
        // joined it stays hidden even for the host.
        if (isHost && joined >= 2) {
            multiPartyStart.setVisibility(android.view.View.VISIBLE);
            multiPartyStart.setOnClickListener(new SimpleClickListener(3));
        } else {
            multiPartyStart.setVisibility(android.view.View.GONE);
        }
        // Avatars and the id set are rebuilt from scratch on every update, so users who left
        // disappear.
        multiPartyAvatars.removeAllViews();
        multiPartyUserIds.clear();
        java.util.List<UserAvatarEntry> entries = new java.util.ArrayList<>();
        JSONArray userDetails = data.optJSONArray("userDetails");
        if (userDetails != null) {
            for (int i = 0; i < userDetails.length(); i++) {
                JSONObject u = userDetails.optJSONObject(i);
                if (u != null) {
                    // The "id" field serves as the name, both for the avatar lookup and for the
                    // lobby id set.
                    String username = u.optString("id", "");
                    u.optString("username", "");
                    String rawAvatar = u.optString("avatar", "");
                    String resolvedAvatar = null;
                    if (rawAvatar != null && !rawAvatar.isEmpty()) {
                        // A gravatar: or dicebear: prefix is replaced by that service's base
                        // address. Any other non-empty value is used as given, and an empty value
                        // leaves no URL.
                        if (rawAvatar.startsWith("gravatar:"))
                            resolvedAvatar = rawAvatar.replace("gravatar:", "https://www.gravatar.com/avatar/");
                        else if (rawAvatar.startsWith("dicebear:"))
                            resolvedAvatar = rawAvatar.replace("dicebear:", "https://api.dicebear.com/7.x/pixel-art/png?seed=");
                        else
                            resolvedAvatar = rawAvatar;
                    }
                    entries.add(new UserAvatarEntry(username, resolvedAvatar));
                    if (!username.isEmpty())
                        multiPartyUserIds.add(username);
                }
            }
        } else {
            // Fallback when userDetails is absent: each comma-separated name adds one blank entry,
            // which shows the launcher icon. For example, "a,b" gives two blank avatars.
            String users = data.optString("users", "");
            if (!users.isEmpty()) {
                for (String u : users.split(",")) {
                    u.getClass();
                    entries.add(new UserAvatarEntry("", null));
                }
            }
        }
        // 26 dp and 4 dp are converted to pixels for this display and truncated by the int cast.
        int avatarPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, host.getResources().getDisplayMetrics());
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, host.getResources().getDisplayMetrics());
        for (UserAvatarEntry entry : entries) {
            ImageView img = new ImageView(host);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(avatarPx, avatarPx);
            p.setMarginEnd(marginPx);
            img.setLayoutParams(p);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An explicit URL wins. Otherwise the avatar is looked up by id through the user
            // manager, and with neither the launcher icon is shown.
            if (entry.avatarUrl != null && !entry.avatarUrl.isEmpty()) {
                Glide.with((Activity) host)
                        .load(entry.avatarUrl)
                        .placeholder(DrawableIds.ic_launcher)
                        .circleCrop()
                        .into(img);
            } else if (!entry.name.isEmpty()) {
                loadAvatar(img, entry.name);
            } else {
                img.setImageResource(DrawableIds.ic_launcher);
            }
            multiPartyAvatars.addView(img);
        }
        // Numbered placeholders for the seats not yet taken
        for (int i = joined; i < max; i++) {
            TextView placeholder = new TextView(host);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(avatarPx, avatarPx);
            p.setMarginEnd(marginPx);
            placeholder.setLayoutParams(p);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setText(String.valueOf(i + 1));
            placeholder.setTextColor(0x99FFFFFF);
            placeholder.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 9f);
            placeholder.setTypeface(null, Typeface.BOLD);
            placeholder.setBackgroundResource(DrawableIds.bg_avatar_placeholder);
            multiPartyAvatars.addView(placeholder);
        }
        // Users now in the lobby lose their pending challenge row. removeChallenge does not change
        // this set while it is being iterated.
        for (String name : multiPartyUserIds) {
            removeChallenge(name);
        }
        multiPartyBanner.setVisibility(android.view.View.VISIBLE);
        EventBus.getInstance().post("internal-notifyUserAdapter");
    }

    /**
     * Falls back to the launcher icon when there is no user manager, no name, an unknown user or
     * an empty avatar.
     */
    public final void loadAvatar(android.widget.ImageView avatar, String userName) {
        com.quaterel.app.tabs.usersTab.User user =
                com.quaterel.app.ChatApplication.userManager != null && userName != null
                        ? com.quaterel.app.ChatApplication.userManager.getUser(userName) : null;
        if (user != null && user.getAvatar() != null && !user.getAvatar().isEmpty()) {
            Glide.with((Activity) host)
                    .load(user.getAvatar())
                    .placeholder(DrawableIds.ic_launcher)
                    .circleCrop()
                    .into(avatar);
        } else {
            avatar.setImageResource(DrawableIds.ic_launcher);
        }
    }

    public final void attach() {
        // findViewById returns null until the layout holding these ids is set, so attach must run
        // after the content view exists.
        pendingChallengeContainer = host.findViewById(ViewIds.pending_challenge_banner);
        multiPartyBanner = host.findViewById(ViewIds.multi_party_banner);
        if (multiPartyBanner != null) {
            multiPartyText = multiPartyBanner.findViewById(ViewIds.multi_party_text);
            multiPartyStart = multiPartyBanner.findViewById(ViewIds.multi_party_start);
            multiPartyCancel = multiPartyBanner.findViewById(ViewIds.multi_party_cancel);
            multiPartyAvatar = multiPartyBanner.findViewById(ViewIds.multi_party_avatar);
            multiPartyAvatars = multiPartyBanner.findViewById(ViewIds.multi_party_avatars);
            multiPartyCancel.setOnClickListener(new ClickRouter(this, 18));
        }
        // All six subscriptions share the "PendingChallengeBanner" key. detach removes each of the
        // same pairs.
        EventBus.getInstance().subscribe("PendingChallengeBanner", "internal-challengeSent", new BannerEventListener(this, 0));
        EventBus.getInstance().subscribe("PendingChallengeBanner", "multi-party-update", new BannerEventListener(this, 1));
        EventBus.getInstance().subscribe("PendingChallengeBanner", "challenge-declined", new BannerEventListener(this, 2));
        EventBus.getInstance().subscribe("PendingChallengeBanner", "challenge-canceled", new BannerEventListener(this, 3));
        EventBus.getInstance().subscribe("PendingChallengeBanner", "launch-fba", new BannerEventListener(this, 4));
        EventBus.getInstance().subscribe("PendingChallengeBanner", "disconnect", new BannerEventListener(this, 5));
        // Replays lobby state saved by an earlier instance.
        if (multiPartyActive && multiPartyData != null) {
            updateMultiParty(multiPartyData);
        }
        // Rows are rebuilt from the static list because pendingViews belongs to the instance. A
        // refresh is started only if one is not already scheduled.
        if (!pendingChallenges.isEmpty() && pendingChallengeContainer != null) {
            pendingChallengeContainer.removeAllViews();
            pendingViews.clear();
            for (String name : pendingChallenges.keySet()) {
                addPendingChallenge(name);
            }
            if (pendingRefresh == null) {
                pendingRefresh = new RefreshTask(this, 2);
                handler.post(pendingRefresh);
            }
        }
    }

    /**
     * Clears only the lobby. Pending challenges and their rows are left as they are.
     */
    public final void reset() {
        multiPartyActive = false;
        multiPartyHost = false;
        multiPartyData = null;
        multiPartyUserIds.clear();
        if (multiPartyBanner != null) {
            multiPartyBanner.setVisibility(android.view.View.GONE);
        }
        if (multiPartyAvatars != null) {
            multiPartyAvatars.removeAllViews();
        }
        EventBus.getInstance().post("internal-notifyUserAdapter");
    }

    /**
     * The static challenge list is kept, so a later attach can rebuild the rows.
     */
    public final void detach() {
        if (pendingRefresh != null) {
            handler.removeCallbacks(pendingRefresh);
            pendingRefresh = null;
        }
        pendingViews.clear();
        EventBus.getInstance().unsubscribe("PendingChallengeBanner", "internal-challengeSent");
        EventBus.getInstance().unsubscribe("PendingChallengeBanner", "multi-party-update");
        EventBus.getInstance().unsubscribe("PendingChallengeBanner", "challenge-declined");
        EventBus.getInstance().unsubscribe("PendingChallengeBanner", "challenge-canceled");
        EventBus.getInstance().unsubscribe("PendingChallengeBanner", "launch-fba");
        EventBus.getInstance().unsubscribe("PendingChallengeBanner", "disconnect");
    }
}
