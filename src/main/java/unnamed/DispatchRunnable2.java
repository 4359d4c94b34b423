/*
 * Multiplexes many small, unrelated tasks through one Runnable: kind selects the branch, and
 * target and arg are cast to whatever types that branch needs. The branches cover continuing a
 * serial executor, refreshing the challenges dialog, a score particle burst, resetting stored
 * push-sync values, reporting HTTP errors, removing views, sending lobby chat, forwarding match
 * proposals and toasts, building the match stats dialog, notifying chat connection listeners, and
 * toggling emulator preferences. Kind 25 itself creates kind-21 instances to reach the lobby's UI
 * thread. Any kind without its own case falls to the default, which casts target to
 * PendingChallengeBanner; a mismatched kind and target therefore fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.hud.anim.ScoreFxView;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.Response;

import org.json.JSONObject;

public final class DispatchRunnable2 implements Runnable {
    /**
     * There is no validation; any unlisted value runs the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    @Override
    public final void run() {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 5:
                {
                    SerialExecutor2 executor = (SerialExecutor2) target;
                    Runnable runnable = (Runnable) arg;
                    try {
                        runnable.run();
                    } finally {
                        // The finally block schedules the next task even if the current one
                        // throws, so the executor's queue keeps draining. The exception still
                        // propagates.
                        executor.scheduleNext();
                    }
                    return;
                }
            case 6:
                {
                    ChallengesDialog dialog = (ChallengesDialog) target;
                    ArrayList list = (ArrayList) arg;
                    // expanded latches to true once the adapter has held items, and nothing here
                    // resets it. Example: items [a] followed by an empty update dismisses a
                    // showing dialog. An empty list arriving while the adapter was already empty
                    // shows the "no challenges" state instead.
                    ChallengeAdapter adapter = dialog.adapter;
                    if (!adapter.items.isEmpty()) {
                        adapter.expanded = true;
                    }
                    adapter.items = list;
                    adapter.refresh();
                    TextView title = dialog.challengesTitle;
                    if (title != null) {
                        // The title shows the new item count through a formatted string resource.
                        title.setText(dialog.getContext().getString(StringResourceIds.challenges_count, Integer.valueOf(list.size())));
                    }
                    if (list.isEmpty()) {
                        if (dialog.adapter.expanded && dialog.isShowing()) {
                            dialog.dismiss();
                        } else {
                            dialog.challengesRecycler.setVisibility(View.GONE);
                            View noChallenges = dialog.noChallengesText;
                            if (noChallenges != null) {
                                noChallenges.setVisibility(View.VISIBLE);
                            }
                            View declineAll = dialog.declineAllButton;
                            if (declineAll != null) {
                                declineAll.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        dialog.challengesRecycler.setVisibility(View.VISIBLE);
                        View noChallenges = dialog.noChallengesText;
                        if (noChallenges != null) {
                            noChallenges.setVisibility(View.GONE);
                        }
                        View declineAll = dialog.declineAllButton;
                        if (declineAll != null) {
                            declineAll.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
            case 7:
                ((MenuListener) target).onSelect((String) arg);
                return;
            case 13:
                {
                    ScoreFxView view = (ScoreFxView) target;
                    View anchor = (TextView) arg;
                    Animation2[] animations = ScoreAnimationRegistry.ANIMATIONS;
                    TypedValue value = new TypedValue();
                    int data;
                    // The accent colour comes from the anchor's theme. If the attribute does not
                    // resolve, or resolves to 0, a fixed fallback value is used.
                    if (!anchor.getContext().getTheme().resolveAttribute(AttrIds.colorAccent, value, true)
                            || (data = value.data) == 0) {
                        data = -16121;
                    }
                    float scale = view.density;
                    Rect bounds = view.anchorBounds;
                    Random random = view.random;
                    // Particles are added only when measureAnchor returns true; bounds is the
                    // view's anchorBounds rect, read after that call.
                    if (view.measureAnchor(anchor)) {
                        // Burst of particles spread evenly around the anchor's center
                        float exactCenterX = bounds.exactCenterX();
                        float exactCenterY = bounds.exactCenterY();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Example: with an anchor 30 px high and density 2, max(30, 48) = 48,
                        // times 2.6 gives a radius of 124.8.
                        float radius = Math.max(anchor.getHeight(), 24.0F * scale) * 2.6F;
                        for (int i = 0; i < 18; i++) {
                            Particle qz = new Particle();
                            // Eighteen base angles spaced 2π/18 apart (20°), each jittered by up
                            // to 0.35 rad. The speed multiplier lies between 0.55 and 1.30, and
                            // the size between 1.6 and 3.8 times density.
                            double angle = i * 6.283185307179586 / 18.0 + random.nextFloat() * 0.35F;
                            float speed = random.nextFloat() * 0.75F + 0.55F;
                            qz.x = exactCenterX;
                            qz.y = exactCenterY;
                            qz.velocityX = (float) Math.cos(angle) * radius * speed;
                            qz.velocityY = (float) Math.sin(angle) * radius * speed;
                            qz.size = (random.nextFloat() * 2.2F + 1.6F) * scale;
                            // Indices 0, 3, 6, 9, 12 and 15 (six particles) get colour -1 (white);
                            // the other twelve use the accent colour.
                            qz.color = i % 3 == 0 ? -1 : data;
                            qz.startTime = uptimeMillis;
                            view.particles.add(qz);
                        }
                        // Schedules a redraw so the view picks up the new particles.
                        view.postInvalidateOnAnimation();
                    }
                    return;
                }
            case 14:
                {
                    ChallengeController controller = (ChallengeController) target;
                    String account = (String) arg;
                    // Each put is committed on its own, which means three synchronous writes.
                    // Afterwards the stored token is empty, enabled is false, and the account is
                    // the given one.
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) controller.editor;
                    editor.putString("fcm_synced_token", "");
                    editor.commit();
                    editor.putBoolean("fcm_synced_enabled", false);
                    editor.commit();
                    editor.putString("fcm_synced_account", account);
                    editor.commit();
                    return;
                }
            case 15:
                ((KeyEventHelper) target).onError("HTTP " + ((Response) arg).code());
                return;
            case 17:
                {
                    FrameLayout layout = (FrameLayout) target;
                    InAppNotifier.removeCard((MaterialCardView) arg, layout);
                    return;
                }
            case 18:
                ((FrameLayout) target).removeView((View) arg);
                return;
            case 20:
                {
                    EditText input = (EditText) target;
                    DispatchRunnable5 task = (DispatchRunnable5) arg;
                    boolean highlighted = LobbyActivity.chatHighlighted;
                    // Blank or whitespace-only input sends nothing, but task still runs in both
                    // cases.
                    String message = input.getText().toString().trim();
                    if (!message.isEmpty()) {
                        ChatApplication.instance.socket.emit("chat message", message);
                    }
                    task.run();
                    return;
                }
            case 21:
                {
                    ActivityHolder2 holder = (ActivityHolder2) target;
                    MatchProposal proposal = (MatchProposal) arg;
                    LobbyActivity lobby = (LobbyActivity) holder.activity;
                    // The proposal is shown only if the lobby has a matchmaking helper and
                    // LobbyActivity.isActive accepts it; otherwise it is silently dropped.
                    if (lobby.matchmakingHelper != null && LobbyActivity.isActive(lobby)) {
                        lobby.matchmakingHelper.showProposal(proposal);
                    }
                    return;
                }
            case 22:
                {
                    ActivityHolder2 holder = (ActivityHolder2) target;
                    String message = (String) arg;
                    Toast.makeText((LobbyActivity) holder.activity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 23:
                {
                    ActivityHost host = (ActivityHost) target;
                    AdLoadState stats = (AdLoadState) arg;
                    Context context;
                    // A new kind-3 ChallengeController is built around the lobby activity and owns
                    // the stats dialog built below.
                    ChallengeController controller = new ChallengeController((Object) (context = (LobbyActivity) host.activity), 3);
                    PlayerInfo p2 = stats.player2;
                    PlayerInfo p1 = stats.player1;
                    int matchType = stats.firstTo;
                    String romName = stats.romName;
                    Dialog existing = (Dialog) controller.dialog;
                    if (existing != null && existing.isShowing()) {
                        ((Dialog) controller.dialog).dismiss();
                    }
                    controller.dialog = null;
                    Dialog dialog = new Dialog(context);
                    controller.dialog = dialog;
                    // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before
                    // setContentView.
                    dialog.requestWindowFeature(1);
                    View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_match_stats, null);
                    ((Dialog) controller.dialog).setContentView(view);
                    ((Dialog) controller.dialog).setCancelable(true);
                    if (((Dialog) controller.dialog).getWindow() != null) {
                        ((Dialog) controller.dialog).getWindow().setLayout(-1, -2);
                        ((Dialog) controller.dialog).getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        ((Dialog) controller.dialog).getWindow().getAttributes().windowAnimations = android.R.style.Animation_InputMethod;
                    }
                    ImageView preview = (ImageView) view.findViewById(ViewIds.ms_bg_preview);
                    // The preview image is loaded from a URL built from the ROM name and is
                    // skipped when romName is null.
                    if (preview != null && romName != null) {
                        String url = Strings.concat("https://raw.githubusercontent.com/example-dev/ressources/master/previews/", romName,
                                ".png");
                        Picasso.get().load(url).into(preview);
                    }
                    TextView header = (TextView) view.findViewById(ViewIds.ms_header);
                    TextView subheader = (TextView) view.findViewById(ViewIds.ms_subheader);
                    TextView meta = (TextView) view.findViewById(ViewIds.ms_meta);
                    long startTime = stats.startTime;
                    // A positive firstTo gets an "FT"-prefixed label; 0 or less shows "Casual".
                    // Example subheader: "SF2  -  Casual".
                    String typeLabel = matchType > 0 ? Strings.withPrefix(matchType, "FT") : "Casual";
                    header.setText(StringResourceIds.stats_header_ranked);
                    subheader.setText(new StringBuilder().append(romName != null ? romName.toUpperCase(Locale.ROOT) : "")
                            .append("  -  ").append(typeLabel).toString());
                    if (meta != null) {
                        StringBuilder builder = new StringBuilder();
                        long duration = stats.duration;
                        // The start time is formatted in UTC with a fixed US locale. Values of 0
                        // or less are omitted, and the bullet separator appears only when both
                        // parts are present.
                        if (startTime > 0L) {
                            DateFormat format = new SimpleDateFormat("MMM d, yyyy \u00b7 HH:mm", Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            builder.append(format.format(new Date(startTime)));
                            builder.append(" UTC");
                        }
                        if (duration > 0L) {
                            if (builder.length() > 0) {
                                builder.append("  \u2022  ");
                            }
                            // Example: 754000 ms gives 754 s, which is 12 min 34 s, shown as "12m
                            // 34s". 4000000 ms gives 4000 s, which is 66 min, shown as "1h 6m";
                            // seconds are dropped once an hour is reached.
                            long seconds = duration / 1000L;
                            long minutes = seconds / 60L;
                            long remSeconds = seconds % 60L;
                            builder.append(minutes >= 60L ? minutes / 60L + "h " + minutes % 60L + "m" : minutes + "m " + remSeconds + "s");
                        }
                        meta.setText(builder.toString());
                    }
                    // Both players are filled in through the same helper with their own view ids.
                    controller.bindPlayer(view, p1, ViewIds.ms_p1_avatar, ViewIds.ms_p1_nick, ViewIds.ms_p1_elo, ViewIds.ms_p1_delta, ViewIds.ms_p1_rank);
                    controller.bindPlayer(view, p2, ViewIds.ms_p2_avatar, ViewIds.ms_p2_nick, ViewIds.ms_p2_elo, ViewIds.ms_p2_delta, ViewIds.ms_p2_rank);
                    ViewGroup container = (LinearLayout) view.findViewById(ViewIds.ms_sets_container);
                    container.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    for (SetResult set : (List<SetResult>) stats.sets) {
                        View row = inflater.inflate(LayoutIds.item_match_stats_set_row, container, false);
                        TextView label = (TextView) row.findViewById(ViewIds.row_set_label);
                        TextView winner = (TextView) row.findViewById(ViewIds.row_set_winner);
                        TextView score = (TextView) row.findViewById(ViewIds.row_set_score);
                        View stripe = row.findViewById(ViewIds.row_set_stripe);
                        int labelRes = StringResourceIds.stats_set_label;
                        int setNumber = set.number;
                        String winnerTag = set.winner;
                        label.setText(context.getString(labelRes, Integer.valueOf(setNumber)));
                        int green = Color.parseColor("#4CAF50");
                        int red = Color.parseColor("#FF5252");
                        int grey = Color.parseColor("#9E9E9E");
                        float density = context.getResources().getDisplayMetrics().density;
                        GradientDrawable badge = new GradientDrawable();
                        float radius = density * 8.0F;
                        badge.setCornerRadius(radius);
                        GradientDrawable stripeBg = new GradientDrawable();
                        // The radii come as x/y pairs for the top-left, top-right, bottom-right
                        // and bottom-left corners. Here only the left corners are rounded,
                        // matching the badge's left edge.
                        stripeBg.setCornerRadii(new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius});
                        // A p1 win is green, a p2 win is red, and any other tag gets an empty
                        // winner text, a grey stripe and no stroke on the badge.
                        if ("p1".equals(winnerTag)) {
                            winner.setText(context.getString(StringResourceIds.stats_set_winner_p1));
                            winner.setTextColor(green);
                            badge.setColor(Color.parseColor("#4D1B5E20"));
                            badge.setStroke((int) (density * 1.0F), Color.parseColor("#66388E3C"));
                            stripeBg.setColor(green);
                        } else if ("p2".equals(winnerTag)) {
                            winner.setText(context.getString(StringResourceIds.stats_set_winner_p2));
                            winner.setTextColor(red);
                            badge.setColor(Color.parseColor("#4D5C1A1A"));
                            badge.setStroke((int) (density * 1.0F), Color.parseColor("#66C62828"));
                            stripeBg.setColor(red);
                        } else {
                            winner.setText("");
                            badge.setColor(Color.parseColor("#2A000000"));
                            stripeBg.setColor(grey);
                        }
                        row.setBackground(badge);
                        if (stripe != null) {
                            stripe.setBackground(stripeBg);
                        }
                        score.setText(set.p1Score + "  -  " + set.p2Score);
                        container.addView(row);
                    }
                    ((TextView) view.findViewById(ViewIds.ms_final_score)).setText(p1.setsWon + "  -  " + p2.setsWon);
                    View shareButton = view.findViewById(ViewIds.btn_ms_share);
                    View closeButton = view.findViewById(ViewIds.btn_ms_close);
                    View root = view.findViewById(ViewIds.ms_root);
                    shareButton.setOnClickListener(new ClickHandler(controller, root, stats, 7));
                    closeButton.setOnClickListener(new ClickRouter(controller, 10));
                    ((Dialog) controller.dialog).show();
                    View scroll = view.findViewById(ViewIds.ms_scroll);
                    View actions = view.findViewById(ViewIds.ms_actions);
                    // Posting to root runs DispatchRunnable5 kind 6 after the shown dialog has
                    // been laid out, with the scroll and action views to hand.
                    root.post(new DispatchRunnable5(controller, root, actions, scroll, 6));
                    return;
                }
            case 24:
                {
                    ChatConnection connection = (ChatConnection) target;
                    String message = (String) arg;
                    // The state is set before any listener is called. The loop uses the size taken
                    // at the start.
                    connection.setState(1);
                    ArrayList listeners = (ArrayList) connection.listeners;
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        Object item = listeners.get(i);
                        i++;
                        ((ActivityHolder2) item).onMessage(message);
                    }
                    return;
                }
            case 25:
                {
                    ChatConnection connection = (ChatConnection) target;
                    MatchProposal proposal = (MatchProposal) arg;
                    connection.setState(3);
                    ArrayList listeners = (ArrayList) connection.listeners;
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        Object item = listeners.get(i);
                        i++;
                        ActivityHolder2 holder = (ActivityHolder2) item;
                        // Each listener is routed to its own activity's UI thread. Holder kind 0
                        // is a LobbyActivity and is reposted as this class with kind 21; any other
                        // holder kind is treated as a RomsActivity and gets DispatchRunnable3 kind
                        // 3.
                        switch (holder.kind) {
                            case 0:
                                ((LobbyActivity) holder.activity).runOnUiThread(new DispatchRunnable2(21, holder, proposal));
                                continue;
                            default:
                                ((RomsActivity) holder.activity).runOnUiThread(new DispatchRunnable3(3, holder, proposal));
                                continue;
                        }
                    }
                    return;
                }
            case 27:
                {
                    EmuPreferences preferences = (EmuPreferences) target;
                    Runnable runnable = (Runnable) arg;
                    // Cycles the mode 0 → 1 → 2 → 0, then runs the callback.
                    preferences.setAutoStateMode((preferences.getAutoStateMode() + 1) % 3);
                    runnable.run();
                    return;
                }
            case 28:
                {
                    EmuPreferences preferences = (EmuPreferences) target;
                    Main main = (Main) arg;
                    // Toggles the graph, and turning it on also forces ping on. Visibility then
                    // follows the ping setting. Example: graph off and ping off become graph on,
                    // ping on, visible. Graph on and ping off become graph off, hidden.
                    boolean showNetStatsGraph = preferences.showNetStatsGraph();
                    preferences.showNetStatsGraph(!showNetStatsGraph);
                    if (!showNetStatsGraph) {
                        preferences.showPing(true);
                    }
                    boolean showPing = preferences.showPing();
                    main.getClass();
                    Main.setNetStatsVisible(showPing);
                    return;
                }
            default:
                ((PendingChallengeBanner) target).updateMultiParty((JSONObject) arg);
                return;
        }
    }

    public DispatchRunnable2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
