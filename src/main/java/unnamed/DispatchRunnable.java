/*
 * Packs many unrelated UI, socket and storage actions into one Runnable, so callers can hand any
 * of them to a Handler or to runOnUiThread. The int kind set at construction picks the branch of
 * run() that executes, and that branch casts target, secondary and payload to the types it
 * expects. A wrong argument type therefore fails only when the task runs, as a ClassCastException.
 * Some branches chain work onward: kind 16 posts kinds 14 and 23 to each listener's activity, kind
 * 9 posts its callback to the main handler after a folder scan, and kind 25 posts a follow-up to
 * the browser's handler. Kinds with no case, such as 2 to 7, reach default and do nothing.
 */
package unnamed;

import com.quaterel.app.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.GameHack;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserManager;
import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.chat.ReactionAnimationView;
import com.quaterel.emulator.hud.HudEditView;
import com.squareup.picasso.Picasso;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the switch branch in run(). It is final, so one instance always performs the same
     * action, however many times it is posted.
     */
    public final int kind;

    /**
     * The object each branch acts on: an application, activity, view, adapter or helper, depending
     * on kind.
     */
    public final Object target;
    /**
     * Its meaning depends on kind; it is often an event name, key or id string. Kind 20 reads it
     * as the side marker "p1" or another value.
     */
    public final Object secondary;
    /**
     * Data for the branch. Kind 20 reads the animated TextView from here, not from secondary.
     */
    public final Object payload;

    /**
     * Stores the arguments in declared order; this overload is chosen when the third argument is
     * not statically a String, for example kind 16's key and item list.
     */
    public DispatchRunnable(
            Object target, Object secondary, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.secondary = secondary;
        this.payload = payload;
    }

    /**
     * When the third argument is statically a String, Java picks this more specific overload, so
     * the second argument lands in payload and the third in secondary. Callers must match the
     * order each kind reads back.
     */
    public DispatchRunnable(Object target, Object payload, String secondary, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.secondary = secondary;
    }

    /**
     * Fixes kind at 18, the branch that fills the avatar, rank and flag views of a user row from
     * the JSON object.
     */
    public DispatchRunnable(MessageAdapter adapter, View view, JSONObject payload, String argument) {
        this.kind = 18;
        this.target = adapter;
        this.secondary = view;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int ki = kind;
        switch (ki) {
            case 0:
                ChatApplication chatApplication = (ChatApplication) target;
                String event = (String) secondary;
                Object[] args = (Object[]) payload;
                Socket socket = chatApplication.socket;
                // Before a socket exists, the event is dropped without a retry or an error.
                if (socket != null) {
                    socket.emit(event, args);
                    return;
                }
                return;
            case 1:
                ChatApplication chatApplication2 = (ChatApplication) target;
                String opponentId = (String) secondary;
                String challengeId = (String) payload;
                Socket socket2 = chatApplication2.socket;
                if (socket2 != null) {
                    // The server receives opponent id and then challenge id, in the order the two
                    // fields were passed. A missing socket skips the emit silently, as in kind 0.
                    socket2.emit("accept-challenge", opponentId, challengeId);
                }
                return;
            case 8:
                ChallengeController controller = (ChallengeController) target;
                String token = (String) secondary;
                String userId = (String) payload;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) controller.editor;
                // Each put is followed by commit(), which writes synchronously on the calling
                // thread, so every one of the three values is stored before the next is staged.
                editor.putString("fcm_synced_token", token);
                editor.commit();
                editor.putBoolean("fcm_synced_enabled", true);
                editor.commit();
                editor.putString("fcm_synced_account", userId);
                editor.commit();
                return;
            case 9:
                LobbyActivity activity = (LobbyActivity) target;
                List hackList = (List) secondary;
                ListCallback callback = (ListCallback) payload;
                // Collects lower-cased names of .bps and .ips files found in the folder; an empty
                // set later marks every hack as absent.
                java.util.Set set = new java.util.HashSet();
                // Any failure while locating or listing the folder is swallowed, so the hack list
                // is still updated and the callback still fires with whatever names were gathered.
                try {
                    // The controller of kind 14 supplies the saved folder tree URI; null means
                    // none is stored, and the scan is skipped.
                    ChallengeController ctrl = new ChallengeController(activity, 14);
                    android.net.Uri treeUri = ctrl.getFolderUri();
                    if (treeUri != null) {
                        android.net.Uri ggpoUri = SafFolderUtils.resolveGgpoFolder(activity, treeUri);
                        if (ggpoUri != null) {
                            if ("file".equals(ggpoUri.getScheme())) {
                                java.io.File plainDir = new java.io.File(ggpoUri.getPath());
                                if (plainDir.isDirectory()) {
                                    String[] names = plainDir.list();
                                    if (names != null) {
                                        for (String entry : names) {
                                            boolean isPatch = false;
                                            if (entry != null) {
                                                String lower = entry.toLowerCase();
                                                // The match ignores case, so "Level.IPS" becomes
                                                // "level.ips" and counts as a patch.
                                                isPatch = lower.endsWith(".bps") || lower.endsWith(".ips");
                                            }
                                            if (isPatch) {
                                                set.add(entry.toLowerCase());
                                            }
                                        }
                                    }
                                }
                            } else {
                                android.net.Uri childrenUri;
                                // A URI that already names a document uses that document's id as
                                // the parent; a bare tree URI uses the tree's root id instead.
                                if (android.provider.DocumentsContract.isDocumentUri(activity, ggpoUri)) {
                                    childrenUri = android.provider.DocumentsContract.buildChildDocumentsUriUsingTree(ggpoUri, android.provider.DocumentsContract.getDocumentId(ggpoUri));
                                } else {
                                    childrenUri = android.provider.DocumentsContract.buildChildDocumentsUriUsingTree(ggpoUri, android.provider.DocumentsContract.getTreeDocumentId(ggpoUri));
                                }
                                // Column order fixes the indexes read below: 0 is the display name
                                // and 1 is the MIME type.
                                String[] projection = {"_display_name", "mime_type"};
                                android.content.ContentResolver resolver = activity.getContentResolver();
                                Cursor cursor = resolver.query(childrenUri, projection, null, null, null);
                                if (cursor != null) {
                                    try {
                                        while (cursor.moveToNext()) {
                                            String name = cursor.getString(0);
                                            String mime = cursor.getString(1);
                                            // Directories are skipped even when their name ends in
                                            // a patch extension.
                                            if (name != null && !"vnd.android.document/directory".equals(mime)) {
                                                String lower = name.toLowerCase();
                                                boolean isPatch = lower.endsWith(".bps") || lower.endsWith(".ips");
                                                if (isPatch) {
                                                    set.add(name.toLowerCase());
                                                }
                                            }
                                        }
                                    } catch (Throwable error) {
                                        try {
                                            cursor.close();
                                        } catch (Throwable closeError) {
                                            error.addSuppressed(closeError);
                                        }
                                        throw error;
                                    }
                                    cursor.close();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignored
                }
                // Runs even when the scan failed; a hack with a null patch name is always marked
                // absent.
                for (GameHack hack : (List<GameHack>) hackList) {
                    String patch = hack.getPatch();
                    hack.setPresent(patch != null && set.contains(patch.toLowerCase()));
                }
                // The callback is posted to the main handler, so the UI reacts on the main thread
                // even when this branch ran elsewhere.
                HttpClients.mainHandler.post(new SwitchRunnable(callback, 25));
                return;
            case 10:
                HudEditView hudEditView = (HudEditView) target;
                HashMap scales = (HashMap) secondary;
                HashMap positions = (HashMap) payload;
                ArrayList positioners = hudEditView.items;
                int count = positioners.size();
                // Each positioner is looked up by identity in both maps, which must hold an entry
                // for every item in the edit view.
                for (int i = 0; i < count; i = i + 1) {
                    HudViewPositioner hudViewPositioner = (HudViewPositioner) positioners.get(i);
                    hudViewPositioner.scale = (Float) scales.get(hudViewPositioner);
                    // Scale is set and applied before the move, so the stored centre point is
                    // reached with the view already at its final size.
                    hudViewPositioner.applyTransform();
                    Point point = (Point) positions.get(hudViewPositioner);
                    hudViewPositioner.moveCenterTo(point.x, point.y);
                }
                return;
            case 11:
                com.google.android.material.card.MaterialCardView materialCardView = (com.google.android.material.card.MaterialCardView) target;
                android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) secondary;
                DispatchRunnable2 dismissTask = (DispatchRunnable2) payload;
                // Starts the card above its resting place by its height plus top margin, fully out
                // of view; for height 120 and margin 24 the translation is -144.
                materialCardView.setTranslationY(-(materialCardView.getHeight() + layoutParams.topMargin));
                materialCardView.setVisibility(View.VISIBLE);
                // Slides down to its laid-out position over 300 ms, easing out.
                materialCardView.animate().translationY(0.0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
                // The dismiss task is queued on the card itself and runs 5 seconds after the slide
                // begins.
                materialCardView.postDelayed(dismissTask, 5000L);
                return;
            case 12:
                Activity activity2 = (Activity) target;
                String title = (String) secondary;
                String body = (String) payload;
                // No dialog is built for a finishing activity, since a dialog cannot be shown
                // against a window that is going away.
                if (!activity2.isFinishing()) {
                    Dialog dialog = new Dialog(activity2);
                    // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before
                    // setContentView.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_announcement);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height
                        // sized to the text.
                        dialog.getWindow().setLayout(-1, -2);
                    }
                    ((TextView) dialog.findViewById(R.id.announcement_title)).setText(title);
                    ((TextView) dialog.findViewById(R.id.announcement_body)).setText(body);
                    // This path shows text only, so the layout's image and link button are hidden.
                    dialog.findViewById(R.id.announcement_image).setVisibility(View.GONE);
                    dialog.findViewById(R.id.announcement_link_button).setVisibility(View.GONE);
                    // The dismiss button and the close mark each get their own
                    // DialogCloseListener, with kinds 0 and 1.
                    dialog.findViewById(R.id.announcement_dismiss_button).setOnClickListener(new DialogCloseListener(dialog, 0));
                    dialog.findViewById(R.id.announcement_close_x).setOnClickListener(new DialogCloseListener(dialog, 1));
                    dialog.show();
                }
                return;
            case 13:
                Context context = (LobbyActivity) target;
                String dialogTitle = (String) secondary;
                String dialogMessage = (String) payload;
                boolean highlighted = LobbyActivity.chatHighlighted;
                // A plain alert with a single OK button, handled by DialogClickListener of kind 0.
                AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(dialogTitle).setMessage(dialogMessage).setPositiveButton(context.getString(R.string.ok), new DialogClickListener(0)).create();
                alertDialog.show();
                return;
            case 14:
                ActivityHolder2 holder = (ActivityHolder2) target;
                String lobbyKey = (String) secondary;
                ArrayList lobbyItems = (ArrayList) payload;
                LobbyActivity lobbyActivity = (LobbyActivity) holder.activity;
                // Matchmaking state and socket subscriptions are torn down before the game-pick
                // dialog opens, so stale listeners stop reacting.
                if (lobbyActivity.matchmakingHelper != null) {
                    lobbyActivity.matchmakingHelper.release();
                }
                if (lobbyActivity.socketEvents != null) {
                    lobbyActivity.socketEvents.unsubscribeAll();
                }
                // The dialog opens only when the search helper exists and the activity still
                // counts as active.
                if (lobbyActivity.matchmakingSearch != null && LobbyActivity.isActive(lobbyActivity)) {
                    lobbyActivity.matchmakingSearch.showGamePickDialog(lobbyKey, lobbyItems);
                }
                return;
            case 15:
                KeyEventHelper keyEventHelper = (KeyEventHelper) target;
                HackViewHolder hackItemHolder = (HackViewHolder) secondary;
                GameHack gameHack = (GameHack) payload;
                // Resets the charge overlay to full opacity and hides it, so a reused row starts
                // clean.
                hackItemHolder.chargeOverlay.setAlpha(1.0f);
                hackItemHolder.chargeOverlay.setVisibility(View.GONE);
                LobbyActivity lobbyActivity2 = (LobbyActivity) keyEventHelper.activity;
                // Without an adapter, nothing else changes; even the hack's presence flag keeps
                // its old value.
                if (lobbyActivity2.gameHacksAdapter != null) {
                    gameHack.setPresent(true);
                    GameHackAdapter.applyPresenceFilter(hackItemHolder, true);
                    GameHackAdapter adapter = lobbyActivity2.gameHacksAdapter;
                    // Presence can change sort order, so the list is sorted again and fully
                    // refreshed rather than updating one row.
                    Collections.sort(adapter.hacks, new SortComparator(3));
                    adapter.notifyDataSetChanged();
                }
                return;
            case 16:
                ChatConnection chatConnection = (ChatConnection) target;
                String key = (String) secondary;
                ArrayList items = (ArrayList) payload;
                // The connection moves to state 5 before any listener is told, so listeners that
                // read the state see the new value.
                chatConnection.setState(5);
                ArrayList listeners = (ArrayList) chatConnection.listeners;
                int listenerCount = listeners.size();
                for (int i2 = 0; i2 < listenerCount; i2 = i2 + 1) {
                    ActivityHolder2 listener = (ActivityHolder2) listeners.get(i2);
                    // Listener kind 0 is treated as the lobby and gets kind 14; every other kind
                    // is cast to the ROM screen and gets kind 23. Each task runs on that
                    // activity's UI thread.
                    switch (listener.kind) {
                        case 0:
                            LobbyActivity lobbyActivity3 = (LobbyActivity) listener.activity;
                            lobbyActivity3.runOnUiThread(new DispatchRunnable(listener, key, items, 14));
                            break;
                        default:
                            ((RomsActivity) listener.activity).runOnUiThread(new DispatchRunnable(listener, key, items, 23));
                            break;
                    }
                }
                return;
            case 17:
                MatchesFragment matchesFragment = (MatchesFragment) target;
                ArrayList incoming = (ArrayList) secondary;
                LobbyActivity lobbyActivity4 = (LobbyActivity) payload;
                ArrayList matches = matchesFragment.matches;
                // Sorts a copy, so the caller's incoming list keeps its own order.
                ArrayList sorted = new ArrayList(incoming);
                List defaults = matches;
                Collections.sort(sorted, new SortComparator(5));
                MatchListAdapter matchAdapter = matchesFragment.adapter;
                if (matchAdapter != null) {
                    // The adapter receives its own copy, so the clear and addAll on matches below
                    // cannot change the list it diffs against.
                    matchAdapter.listHelper.submitList(new ArrayList(sorted));
                }
                matches.clear();
                matches.addAll(sorted);
                // The match count is published to the static field before the tab labels are
                // redrawn, since the labels show it.
                LobbyActivity.activeMatchCount = matches.size();
                lobbyActivity4.updateTabLabels();
                return;
            case 18:
                MessageAdapter msgAdapter = (MessageAdapter) target;
                View rowView = (View) secondary;
                JSONObject userData = (JSONObject) payload;
                try {
                    ImageView avatarView = (ImageView) rowView.findViewById(R.id.user_avatar);
                    ImageView rankView = (ImageView) rowView.findViewById(R.id.user_rank);
                    ImageView flagView = (ImageView) rowView.findViewById(R.id.user_country_flag);
                    String countryCode;
                    String rank;
                    String avatarUrl;
                    // Each of the three images is set only when the key exists, its view is
                    // present and the string is non-empty; a missing field leaves that view as it
                    // was.
                    if (userData.has("avatar") && avatarView != null && (avatarUrl = userData.getString("avatar")) != null && !avatarUrl.isEmpty()) {
                        String imageUrl = avatarUrl;
                        Picasso.get().load(imageUrl).placeholder(R.drawable.ic_launcher).into(avatarView);
                    }
                    if (userData.has("rank") && rankView != null && (rank = userData.getString("rank")) != null && !rank.isEmpty()) {
                        // Locale.ROOT keeps lower-casing the same on every device locale; "Gold"
                        // maps to the raw resource name "gold_rank".
                        String rankResName = rank.toLowerCase(Locale.ROOT) + "_rank";
                        int rankResId = msgAdapter.context.getResources().getIdentifier(rankResName, "raw", msgAdapter.context.getPackageName());
                        // getIdentifier returns 0 when no such resource exists, and then the rank
                        // view is left unchanged.
                        if (rankResId != 0) {
                            Picasso.get().load(rankResId).into(rankView);
                        }
                    }
                    if (userData.has("countryCode") && flagView != null && (countryCode = userData.getString("countryCode")) != null && !countryCode.isEmpty()) {
                        // "US" maps to the drawable "us_flag"; an unknown code falls back to the
                        // missing_flag image.
                        String flagResName = countryCode.toLowerCase(Locale.ROOT) + "_flag";
                        int flagResId = msgAdapter.context.getResources().getIdentifier(flagResName, "drawable", msgAdapter.context.getPackageName());
                        if (flagResId != 0) {
                            flagView.setImageResource(flagResId);
                        } else {
                            flagView.setImageResource(R.drawable.missing_flag);
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MessageAdapter", "Error updating bottom sheet: " + e.getMessage());
                    return;
                }
            case 19:
                PendingChallengeBanner pendingChallengeBanner = (PendingChallengeBanner) target;
                String entryId = (String) secondary;
                String entryName = (String) payload;
                LinkedHashMap linkedHashMap = PendingChallengeBanner.pendingChallenges;
                // The pending map is static, so it is shared by every banner instance and keyed by
                // entry id.
                TimedEntry timedEntry = (TimedEntry) linkedHashMap.get(entryId);
                // A repeated id refreshes the existing timestamp and timer instead of adding a
                // second entry.
                if (timedEntry != null) {
                    timedEntry.timestamp = System.currentTimeMillis();
                    pendingChallengeBanner.updateTimer(entryId);
                    return;
                }
                linkedHashMap.put(entryId, new TimedEntry(entryName, System.currentTimeMillis()));
                pendingChallengeBanner.addPendingChallenge(entryId);
                // The refresh task starts only once; keeping it in pendingRefresh stops later
                // entries from posting another loop.
                if (pendingChallengeBanner.pendingRefresh == null) {
                    RefreshTask refreshTask = new RefreshTask(pendingChallengeBanner, 2);
                    pendingChallengeBanner.pendingRefresh = refreshTask;
                    pendingChallengeBanner.handler.post(refreshTask);
                    return;
                }
                return;
            case 20:
                ReactionAnimationView reactionAnimationView = (ReactionAnimationView) target;
                TextView textView = (TextView) payload;
                String side = (String) secondary;
                Random random = reactionAnimationView.random;
                int width = reactionAnimationView.getWidth();
                int height = reactionAnimationView.getHeight();
                int textWidth = textView.getWidth();
                // An unmeasured view, with zero width or height, cannot place the text, so the
                // reaction is dropped at once below.
                if (width != 0 && height != 0) {
                    // Any side other than "p1", in any case, starts from the right edge and drifts
                    // left.
                    boolean isPlayerOne = "p1".equalsIgnoreCase(side);
                    // Example with width 1000, height 500, text width 80 and random 0.5: xJitter
                    // is 10 and yJitter is 7.5, so startY is 32.5 and endY is 36.25.
                    float xJitter = random.nextFloat() * width * 0.02f;
                    float yJitter = random.nextFloat() * height * 0.03f;
                    float startY = yJitter + (height * 0.05f);
                    float endY = (yJitter * 0.5f) + startY;
                    // For "p1", startX is 10 and endX is 110; for the other side, startX is 1000 -
                    // 80 - 10 = 910 and endX is 810.
                    float startX = isPlayerOne ? (width * 0.0f) + xJitter : ((width * 1.0f) - textWidth) - xJitter;
                    float endX = isPlayerOne ? startX + (width * 0.1f) : startX - (width * 0.1f);
                    textView.setX(startX);
                    textView.setY(startY);
                    // With the numbers above, midX lands between 50 and 70, and peakY is 32.5 - 20
                    // = 12.5, so the text arcs upward.
                    float midX = ((startX + endX) / 2.0f) + ((random.nextFloat() - 0.5f) * width * 0.02f);
                    float peakY = Math.min(startY, endY) - (height * 0.04f);
                    // Drives a 0 to 1 progress value, and ArcUpdateListener turns it into
                    // positions along the start, middle and end points.
                    ValueAnimator progress = ValueAnimator.ofFloat(0.0f, 1.0f);
                    progress.setDuration(1500L);
                    progress.setInterpolator(new DecelerateInterpolator(1.5f));
                    progress.addUpdateListener(new ArcUpdateListener(startX, midX, endX, startY, peakY, endY, width, textView));
                    ObjectAnimator sx = ObjectAnimator.ofFloat(textView, View.SCALE_X, 0.3f, 1.0f);
                    ObjectAnimator sy = ObjectAnimator.ofFloat(textView, View.SCALE_Y, 0.3f, 1.0f);
                    sx.setDuration(1500L);
                    sy.setDuration(1500L);
                    sx.setInterpolator(new DecelerateInterpolator(1.5f));
                    sy.setInterpolator(new DecelerateInterpolator(1.5f));
                    // Fades in over the first 100 ms and fades out from 1100 ms to 1500 ms, so it
                    // ends invisible just as the arc and scale finish.
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(textView, View.ALPHA, 0.0f, 1.0f);
                    fadeIn.setDuration(100L);
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(textView, View.ALPHA, 1.0f, 0.0f);
                    fadeOut.setDuration(400L);
                    fadeOut.setStartDelay(1100L);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(progress, sx, sy, fadeIn, fadeOut);
                    // At the end, the listener gets the container and the text view, so the
                    // finished reaction can be cleaned up.
                    animatorSet.addListener(new AnimationEndListener(4, reactionAnimationView, textView, false));
                    animatorSet.start();
                    return;
                }
                reactionAnimationView.removeView(textView);
                reactionAnimationView.counter.decrementAndGet();
                return;
            case 21:
                RomsActivity romsActivity = (RomsActivity) target;
                ImageView romAvatarView = (ImageView) secondary;
                View statusView = (View) payload;
                boolean reloadPending = RomsActivity.reloadPending;
                romsActivity.loadAvatar(romAvatarView);
                if (statusView != null) {
                    User user1 = null;
                    // Status falls back to 0 when there is no user manager or the current user is
                    // not found, and 0 still selects a glow background.
                    if (com.quaterel.app.ChatApplication.userManager != null) {
                        UserManager um = com.quaterel.app.ChatApplication.userManager;
                        user1 = um.getUser(com.quaterel.app.ChatApplication.userId);
                    }
                    int status = 0;
                    if (user1 != null) {
                        status = user1.getStatus();
                    }
                    statusView.setBackgroundResource(DialogHelper.statusGlowBackground(status));
                    return;
                }
                return;
            case 22:
                KeyEventHelper helper = (KeyEventHelper) target;
                RomInfo romInfo = (RomInfo) payload;
                String romPath = (String) secondary;
                RomsActivity romsActivity2 = (RomsActivity) helper.activity;
                // Starts the selected ROM at the given path; the last argument is passed as null.
                SafStateHelper.launchGame(romsActivity2, romInfo, romPath, null);
                return;
            case 23:
                ActivityHolder2 romsHolder = (ActivityHolder2) target;
                String romsKey = (String) secondary;
                ArrayList romsItems = (ArrayList) payload;
                RomsActivity romsActivity3 = (RomsActivity) romsHolder.activity;
                if (romsActivity3.matchProposalDialog != null) {
                    romsActivity3.matchProposalDialog.release();
                }
                if (romsActivity3.socketEventBus != null) {
                    romsActivity3.socketEventBus.unsubscribeAll();
                }
                if (romsActivity3.friendsManager != null && RomsActivity.isResumedAndAlive(romsActivity3)) {
                    romsActivity3.friendsManager.showGamePickDialog(romsKey, romsItems);
                }
                return;
            case 24:
                Activity hostActivity = (Activity) target;
                String s = (String) secondary;
                LaunchCallback callback2 = (LaunchCallback) payload;
                // Wraps the single string in a one-element list, for the list-based download
                // helper.
                AppUtils.startDownloadFromList(hostActivity, Collections.singletonList(s), callback2);
                return;
            case 25:
                SafBrowserActivity safActivity = (SafBrowserActivity) target;
                String displayName = (String) secondary;
                String mimeType = (String) payload;
                // The file is created first, and the resulting URI, which may be null, is handed
                // to the kind 7 follow-up on the browser's handler together with its name and
                // type.
                android.net.Uri createdUri = safActivity.rootFolder.createFileUri(displayName, mimeType);
                safActivity.mainHandler.post(new DispatchRunnable5(safActivity, createdUri, displayName, mimeType, 7));
                return;
            case 26:
                SafBrowserActivity safActivity2 = (SafBrowserActivity) target;
                android.net.Uri resultUri = (android.net.Uri) payload;
                String oldName = (String) secondary;
                // A null URI means the rename did not produce a file, so the old file is kept and
                // a short toast reports the failure.
                if (resultUri == null) {
                    int startingDepth = SafBrowserActivity.STARTING_DEPTH;
                    Toast.makeText(safActivity2, R.string.saf_rename_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The old name is deleted only after the new file exists, and cached names are
                // cleared so the stale entry is not shown again.
                safActivity2.rootFolder.deleteFile(oldName);
                SafFolderUtils.clearCachedFileNames(safActivity2);
                // The folder on screen is reloaded so the new name shows.
                safActivity2.rootFolder.invalidate(safActivity2.getCurrentCrumb().path);
                safActivity2.loadCurrentFolder();
                return;
            case 27:
                UsersFragment usersFragment = (UsersFragment) target;
                List userList = (List) secondary;
                LobbyActivity lobbyActivity5 = (LobbyActivity) payload;
                ArrayList users = usersFragment.users;
                // The fragment's list is replaced in place, so the adapter, which holds the same
                // list object, sees the new contents.
                users.clear();
                users.addAll(userList);
                String currentUsername = usersFragment.currentUsername;
                User currentUser = null;
                int userCount = users.size();
                // Finds the signed-in user by matching each id against currentUsername; the first
                // match wins.
                for (int j = 0; j < userCount; j = j + 1) {
                    User candidate = (User) users.get(j);
                    if (candidate.getId().equals(currentUsername)) {
                        currentUser = candidate;
                        break;
                    }
                }
                // Coordinates are cached only once; a later list never overwrites the stored
                // position.
                if (currentUser != null && ChatApplication.cachedCoordinates == null) {
                    ChatApplication.cachedCoordinates = currentUser.getLl();
                }
                double[] cachedCoords = ChatApplication.cachedCoordinates;
                String currentUserId = ChatApplication.userId;
                // Pings are computed only when a position is known. The signed-in user gets 0, and
                // others get an estimate from both coordinate pairs.
                if (cachedCoords != null) {
                    int total = users.size();
                    for (int k = 0; k < total; k = k + 1) {
                        User listedUser = (User) users.get(k);
                        if (listedUser.getId().equals(currentUserId)) {
                            listedUser.setPing(0);
                        } else {
                            listedUser.setPing(DialogHelper.estimatePing(cachedCoords, listedUser.getLl()));
                        }
                    }
                }
                // Sorting happens after pings are set, since UserComparator of kind 1 may order by
                // them.
                Collections.sort(users, new UserComparator(usersFragment, 1));
                ChallengeState challengeState = usersFragment.adapter;
                if (challengeState != null) {
                    challengeState.users = users;
                    challengeState.refresh();
                    // A non-empty search box is applied again after the refresh, so the new list
                    // stays filtered to what the user typed.
                    if (usersFragment.adapter != null && usersFragment.searchInput != null) {
                        CharSequence text = usersFragment.searchInput.getText();
                        if (text != null && text.length() > 0) {
                            ChallengeState challengeState2 = usersFragment.adapter;
                            challengeState2.filter = text.toString();
                            challengeState2.refresh();
                        }
                    }
                }
                // Publishes the user count to the static field before the tab labels are redrawn,
                // then updates search visibility for the new list.
                LobbyActivity.onlineUserCount = users.size();
                lobbyActivity5.updateTabLabels();
                usersFragment.updateSearchVisibility();
                return;
            default:
                break;
        }
    }
}
