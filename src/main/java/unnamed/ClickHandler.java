/*
 * Routes clicks for many screens through one View.OnClickListener: the caseId chosen at
 * construction picks a branch in onClick, and owner, payload and holder are cast to whatever that
 * branch expects. Branches launch a game or the lobby, download a game hack through a shared
 * OkHttp client, accept a match proposal over the socket, share a match-stats screenshot, and send
 * reactions, pings and challenges. Case 12 builds the user-actions sheet and gives its report
 * button a new handler with id 13, which falls through to the default report branch. Each id must
 * be paired with objects of the matching types, or the casts throw ClassCastException.
 */
package unnamed;

import com.quaterel.app.R;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.activities.DmThreadActivity;
import com.quaterel.app.models.GameHack;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserManager;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.material.button.MaterialButton;

import io.socket.client.Socket;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Ids 4 and 13, and any id without its own case, run the default report-reasons branch, so the
 * fields for those ids must fit that branch.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixed by the constructor and read on every click to select the branch.
     */
    public final int caseId;
    /**
     * Its type depends on caseId: for example a DmThreadActivity in cases 0 and 1, a
     * MessageAdapter in cases 8, 10 and 11, and a Context in the default branch.
     */
    public final Object owner;
    /**
     * Per-case data such as a FriendRequest, a game id, a GameHack, a ChatMessage or a User, cast
     * without checks in onClick.
     */
    public final Object payload;
    /**
     * Usually the dialog or view the branch acts on; in case 2 it is the Main activity and in case
     * 8 the emoji string.
     */
    public final Object holder;

    /**
     * Arguments come in owner, payload, holder, id order; the second constructor takes its objects
     * in a different order.
     */
    public ClickHandler(Object owner, Object payload, Object holder, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.payload = payload;
        this.holder = holder;
    }

    // The dialog is kept as holder, the context as owner
    public ClickHandler(RecyclerView.Adapter dataAdapter, BottomSheetDialog bottomSheetDialog,
                        Context context, Object payload, int caseId) {
        // Case 12 uses this form with id 13, and the default branch reads back the dialog from
        // holder, the Context from owner and the User from payload.
        this.caseId = caseId;
        this.holder = bottomSheetDialog;
        this.owner = context;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {

        // Clicks arrive on the UI thread, so each branch touches views directly; case 3 hands its
        // download to OkHttp's background threads with enqueue.
        switch (caseId) {
    case 0: {
            DmThreadActivity activity = (DmThreadActivity) owner;
            FriendRequest req = (FriendRequest) payload;
            BottomSheetDialog dialog = (BottomSheetDialog) holder;
            // When resolvePeer yields null the game is reported as unsupported and nothing is
            // launched.
            RomInfo info = DmThreadActivity.resolvePeer(req.game);
            if (info == null) {
                Toast.makeText(activity, activity.getString(R.string.game_not_supported_message, req.game), Toast.LENGTH_SHORT).show();
            } else {
                // Scheme, game, quark and port are joined with commas; for game "abc" and quark
                // "q1" the URI is quark:stream,abc,q1,9000.
                String uri = "quark:stream," + req.game + "," + req.quark + ",9000";
                SafStateHelper.launchGame(activity, info, uri, null);
            }
            // Dismissed on both paths, so the sheet closes even when the game cannot be launched.
            dialog.dismiss();
            break;
        }
        case 1: {
            DmThreadActivity activity = (DmThreadActivity) owner;
            String gameId = (String) payload;
            BottomSheetDialog dialog = (BottomSheetDialog) holder;
            RomInfo info = DmThreadActivity.resolvePeer(gameId);
            if (info != null) {
                Intent intent = new Intent(activity, LobbyActivity.class);
                intent.putExtra("romInfo", info);
                // CLEAR_TOP with SINGLE_TOP reuses a lobby already in the back stack, clearing the
                // activities above it and delivering the intent to that lobby instead of stacking
                // a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
            dialog.dismiss();
            break;
        }
        case 2: {
            BottomSheet bottomSheet = (BottomSheet) owner;
            EmuPreferences pref = (EmuPreferences) payload;
            Main main = (Main) holder;
            // The sheet is dismissed before the task leaves the foreground.
            bottomSheet.dismiss();
            // Picture-in-picture needs API 26, so on older devices, or when the pip preference is
            // false, the whole task is sent to the back; the other path is posted to the decor
            // view so it runs after this click returns.
            if (pref.pip() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                main.getWindow().getDecorView().post(new MainActions(main, 0));
            } else {
                main.moveTaskToBack(true);
            }
            break;
        }
        case 3: {
            GameHackAdapter adapter = (GameHackAdapter) owner;
            GameHack hack = (GameHack) payload;
            HackViewHolder holder = (HackViewHolder) this.holder;
            // With no item listener set the click does nothing; the listener also supplies the
            // lobby activity whose current ROM is used.
            HackSelectionListener listener = adapter.itemListener;
            if (listener != null) {
                LobbyActivity activity = listener.activity;
                // A hack that is already present starts the game with its patch at once; otherwise
                // it is downloaded first.
                if (hack.isPresent()) {
                    SafStateHelper.launchGame(activity, activity.currentRom, null, hack.getPatch());
                } else {
                    // The overlay and an indeterminate bar are shown before any bytes arrive.
                    holder.chargeOverlay.setVisibility(View.VISIBLE);
                    holder.chargeBar.setIndeterminate(true);
                    holder.chargeBar.setProgress(0);

                    String romName = activity.currentRom.name;
                    // This helper is the download's listener: it receives the errors below and is
                    // handed to the callback.
                    KeyEventHelper displayTransform = new KeyEventHelper(activity, holder, hack, 20, false);
                    Handler mainHandler = HttpClients.mainHandler;
                    String downloadUrl = hack.getDownload();
                    String targetDir = hack.getPatch();

                    // Both the URL and the patch name are required; the patch name is both the
                    // temp-file prefix and the target file name.
                    if (downloadUrl == null || targetDir == null) {
                        displayTransform.onError("Invalid hack metadata");
                    } else {
                        ChallengeController deviceDescriptor = new ChallengeController(activity, 14);
                        Uri userRomsTree = deviceDescriptor.getFolderUri();
                        // Without a granted tree URI, or when the subfolder cannot be resolved,
                        // romsFolder stays null and the error path runs.
                        Uri romsFolder = userRomsTree == null ? null : SafFolderUtils.resolveGgpoFolder(activity, userRomsTree);

                        if (romsFolder == null) {
                            displayTransform.onError("Roms folder permission missing");
                        } else {
                            Context context = activity;
                            // The millisecond suffix keeps repeated downloads of one patch apart
                            // in the cache; patch x.ips at 1000 ms gives x.ips.1000.tmp.
                            File tempFile = new File(context.getCacheDir(), targetDir + "." + System.currentTimeMillis() + ".tmp");

                            Request.Builder requestBuilder = new Request.Builder()
                                    .url(downloadUrl)
                                    .header("User-Agent", "curl/8.4.0")
                                    .header("Accept", "*/*");
                            Request request = requestBuilder.build();

                            okhttp3.Headers headers = request.headers();
                            for (String name : headers.names()) {
                                String header = request.header(name);
                                String headerValue = name + ": " + header;
                                headerValue.replace("'", "'\\''");
                            }

                            request.url().toString().replace("'", "'\\''");

                            // The shared client is built lazily with double-checked locking: the
                            // second read inside the lock stops two threads that both saw null
                            // from each building a client.
                            OkHttpClient instance = HttpClients.client;
                            if (instance == null) {
                                synchronized (HttpClients.class) {
                                    instance = HttpClients.client;
                                    if (instance == null) {
                                        // HTTP/1.1 only, redirects followed including between http
                                        // and https, with a 30 s connect timeout and a 120 s read
                                        // timeout.
                                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                                                .followRedirects(true)
                                                .followSslRedirects(true)
                                                .connectTimeout(30L, TimeUnit.SECONDS)
                                                .readTimeout(120L, TimeUnit.SECONDS);
                                        instance = builder.build();
                                        HttpClients.client = instance;
                                    }
                                }
                            }
                            Call call = instance.newCall(request);

                            // All the callback's fields are filled before enqueue, since OkHttp
                            // may invoke it on another thread at any moment after that call.
                            DownloadCallback callback = new DownloadCallback(0);
                            callback.tempFile = tempFile;
                            callback.downloadUrl = downloadUrl;
                            callback.listener = displayTransform;
                            callback.context = context;
                            callback.targetFolder = romsFolder;
                            callback.fileName = targetDir;
                            // enqueue returns at once; the response is handled on OkHttp's
                            // dispatcher threads, not within this click.
                            call.enqueue(callback);
                        }
                    }
                }
            }
            break;
        }
        case 5: {
            LobbyActivity activity = (LobbyActivity) owner;
            View etGlobalMessage = (View) payload;
            EditText etChatMessage = (EditText) holder;
            // The field's own visibility is the toggle state: a shown field becomes gone with the
            // chat text cleared, a gone one becomes shown with focus and the soft keyboard.
            boolean isVisible = etGlobalMessage.getVisibility() == View.VISIBLE;
            etGlobalMessage.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            if (!isVisible) {
                etChatMessage.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT only requests the keyboard; the system may decline to show it.
                    imm.showSoftInput(etChatMessage, InputMethodManager.SHOW_IMPLICIT);
                }
            } else {
                etChatMessage.setText("");
            }
            break;
        }
        case 6: {
            MatchProposalDialog dialog = (MatchProposalDialog) owner;
            MaterialButton btnAccept = (MaterialButton) payload;
            MaterialButton btnCancel = (MaterialButton) holder;
            // Set before the socket check, so the dialog enters waiting even when nothing is sent.
            dialog.waiting = true;
            ChatConnection matchmaking = ChatApplication.stateHolder;
            String proposalId = dialog.proposal.proposalId;
            Socket socket = ChatApplication.instance.socket;
            // Only a connected socket emits mm-accept, logs the analytics event and moves the
            // matchmaking state to 4; otherwise all three steps are skipped.
            if (socket != null && socket.connected()) {
                try {
                    JSONObject acceptJson = new JSONObject();
                    acceptJson.put("proposalId", proposalId);
                    socket.emit("mm-accept", acceptJson);
                    Bundle bundle = new Bundle();
                    AbstractMapBase.putString(bundle, "action", "accept");
                    long shownAt = AbstractMapBase.joinedAt;
                    // Seconds since the queue was joined, as for a decline, using integer division,
                    // or 0 when no time was recorded. For example, 10000 ms and 25500 ms now give 15.
                    bundle.putLong("waited_s", shownAt > 0L ? (SystemClock.elapsedRealtime() - shownAt) / 1000L : 0L);
                    AbstractMapBase.logEvent("mm_proposal", bundle);
                    matchmaking.setState(4);
                } catch (Exception e) {
                    Log.e("MatchmakingManager", "Error emitting mm-accept", e);
                }
            }
            // Both buttons are disabled and relabelled whether or not the socket was connected,
            // which blocks a second tap.
            btnAccept.setEnabled(false);
            btnCancel.setEnabled(false);
            btnAccept.setText("Waiting...");
            break;
        }
        case 7: {
            ChallengeController controller = (ChallengeController) owner;
            View decorView = (View) payload;
            AdLoadState stateData = (AdLoadState) holder;
            Context controllerContext = (Context) controller.preferences;

            View bottomActions = decorView.findViewById(R.id.ms_actions);
            View btnShare = decorView.findViewById(R.id.btn_ms_share);
            View btnClose = decorView.findViewById(R.id.btn_ms_close);

            // Each current visibility is saved first, with VISIBLE for a missing view, so the
            // exact prior state can be restored afterwards.
            int oldActionsVisibility = bottomActions != null ? bottomActions.getVisibility() : View.VISIBLE;
            int oldShareVisibility = btnShare != null ? btnShare.getVisibility() : View.VISIBLE;
            int oldCloseVisibility = btnClose != null ? btnClose.getVisibility() : View.VISIBLE;

            // The action bar is taken out of the layout while share and close keep their space as
            // INVISIBLE, so the screenshot leaves all three out.
            if (bottomActions != null) bottomActions.setVisibility(View.GONE);
            if (btnShare != null) btnShare.setVisibility(View.INVISIBLE);
            if (btnClose != null) btnClose.setVisibility(View.INVISIBLE);

            try {
                Bitmap bitmap = ChallengeController.captureView(decorView);
                // Files go under a shared subfolder of the cache, which the FileProvider
                // configuration must expose or getUriForFile throws.
                File cacheDir = new File(controllerContext.getCacheDir(), "shared");
                if (!cacheDir.exists()) cacheDir.mkdirs();

                String matchId = stateData.matchId;
                String romName = stateData.game;
                PlayerInfo player1 = stateData.player1;
                PlayerInfo player2 = stateData.player2;

                // One file per match id, so sharing the same match again overwrites its image.
                String fileName = "match_stats_" + matchId + ".png";
                File file = new File(cacheDir, fileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // The quality argument is ignored for lossless PNG; try-with-resources closes
                    // the stream even if compress throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                }

                // The authority is the package name plus .fileprovider and has to match the app's
                // declared provider; a mismatch throws into the catch, which restores the views.
                Uri contentUri = FileProvider.getUriForFile(controllerContext, controllerContext.getPackageName() + ".fileprovider", file);
                // Format arguments run player 1 name and score, then player 2 score and name, then
                // the game in upper case, or an empty string when it is null.
                String shareText = controllerContext.getString(R.string.stats_share_text,
                        player1.name, player1.score,
                        player2.score, player2.name,
                        romName != null ? romName.toUpperCase(Locale.ROOT) : "");

                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/png");
                shareIntent.putExtra("android.intent.extra.STREAM", contentUri);
                shareIntent.putExtra("android.intent.extra.SUBJECT", controllerContext.getString(R.string.stats_share_subject));
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the chosen app read the
                // content URI.
                shareIntent.addFlags(1);
                // NEW_TASK is needed because the context comes from the controller and may not be
                // an activity; the chooser, which is the intent actually started, gets the flag as
                // well.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Called just before the chooser takes the user out of the app.
                AdsManager.onLeaveApp();
                Intent chooser = Intent.createChooser(shareIntent, controllerContext.getString(R.string.stats_btn_share));
                controllerContext.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                Log.e("ClickHandler", "Error sharing match stats", e);
                if (bottomActions != null) bottomActions.setVisibility(oldActionsVisibility);
                if (btnShare != null) btnShare.setVisibility(oldShareVisibility);
                if (btnClose != null) btnClose.setVisibility(oldCloseVisibility);
            } finally {
                // The finally block restores the views on every path. Any exception from capture,
                // writing or sharing is logged.
                if (bottomActions != null) bottomActions.setVisibility(oldActionsVisibility);
                if (btnShare != null) btnShare.setVisibility(oldShareVisibility);
                if (btnClose != null) btnClose.setVisibility(oldCloseVisibility);
            }
            break;
        }
        case 8: {
            MessageAdapter adapter = (MessageAdapter) owner;
            ChatMessage msg = (ChatMessage) payload;
            String emoji = (String) holder;
            AppCallbackHub callback = adapter.helper;
            // A reaction needs both a helper on the adapter and a message id; otherwise the tap is
            // ignored.
            if (callback != null) {
                String messageId = msg.messageId;
                if (messageId != null) callback.sendReaction(messageId, emoji);
            }
            break;
        }
        case 9: {
            BottomSheetDialog captured = (BottomSheetDialog) holder;
            Context anchor = (Context) owner;
            ChatMessage message = (ChatMessage) payload;
            // The options sheet closes before the report dialog opens.
            captured.dismiss();
            MessageAdapter.showReportDialog(anchor, message);
            break;
        }
        case 10: {
            MessageAdapter adapter = (MessageAdapter) owner;
            String userId = (String) payload;
            BottomSheetDialog captured = (BottomSheetDialog) holder;
            // The ping goes out as an app-internal event on the EventBus, not over the socket in
            // this branch.
            EventBus.getInstance().post("internal-pingUser", userId);
            captured.dismiss();
            // Both adapter fields are cleared after dismissing, so the adapter no longer holds
            // this sheet or user id.
            adapter.userActionsSheet = null;
            adapter.pendingUserId = null;
            break;
        }
        case 11: {
            MessageAdapter adapter = (MessageAdapter) owner;
            MessageViewHolder viewHolder = (MessageViewHolder) payload;
            ChatMessage msg = (ChatMessage) holder;
            ArrayList innerList = adapter.messages;
            // getAdapterPosition returns -1 (NO_POSITION) while a row is being removed or rebound,
            // and the size check rejects a stale index, so taps on a row that is already gone do
            // nothing.
            int position = viewHolder.getAdapterPosition();
            if (position != -1 && position < innerList.size() && ChatApplication.instance.socket != null) {
                String challengedUserId = msg.senderId;
                // The current room is encrypted with the challenge key and sent with the saved ft
                // setting, which is 0 when none was stored.
                String encryptedFt = ChallengeCrypto.encrypt(adapter.viewFactory.getRoom(), ChallengeController.challengeKey);
                SharedPreferences prefs = (SharedPreferences) adapter.viewFactory.preferences;
                int ft = prefs.getInt("ft", 0);
                ChatApplication.instance.socket.emit("challenge", challengedUserId, encryptedFt, Integer.valueOf(ft));
                EventBus.getInstance().post("internal-challengeSent", challengedUserId, msg.senderName);
                // Rows after the removed one move up a place; with 5 messages and position 1, the
                // range change covers 3 rows starting at position 1.
                innerList.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, innerList.size() - position);
            }
            break;
        }
        case 12: {
            ChallengeState state = (ChallengeState) owner;
            User user = (User) payload;
            Context context = (Context) holder;
            // Tapping your own entry opens nothing.
            if (!user.getId().equals(state.currentUserId)) {
                BottomSheetDialog sheet = new BottomSheetDialog(context);
                new ChallengeController(context, 14);

                View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_user_actions, null);
                sheet.setContentView(view);

                TextView title = view.findViewById(R.id.username_title);
                ImageView avatar = view.findViewById(R.id.user_avatar);
                ImageView rankImage = view.findViewById(R.id.user_rank);
                ImageView flagImage = view.findViewById(R.id.user_country_flag);
                Button btnMention = view.findViewById(R.id.btn_mention);
                MaterialButton btnFriend = view.findViewById(R.id.btn_friend_action);
                MaterialButton btnBlock = view.findViewById(R.id.btn_block);
                Button btnReport = view.findViewById(R.id.btn_report);

                String username = user.getUsername();
                SafStateHelper.setSpannedText(title, username);

                UserManager userManager = ChatApplication.userManager;
                String userId = user.getId();
                boolean isBlocked = userManager.isUserBlocked(userId);
                // A blocked user gets the unblock label with a blue text and icon tint; others get
                // the plain block label.
                if (isBlocked) {
                    btnBlock.setText(R.string.unblock);
                    btnBlock.setTextColor(0xFF33B5E5);
                    btnBlock.setIconTint(ColorStateList.valueOf(0xFF33B5E5));
                } else {
                    btnBlock.setText(R.string.block_user);
                }

                View statusGlow = view.findViewById(R.id.user_status_glow);
                if (statusGlow != null) {
                    int bgRes = DialogHelper.statusGlowBackground(user.getStatus());
                    statusGlow.setBackgroundResource(bgRes);
                }

                String avatarUrl = user.getAvatar();
                // A null or empty avatar URL shows the launcher icon directly; otherwise Glide
                // loads the URL circle-cropped with that icon as placeholder.
                if (avatarUrl != null && !avatarUrl.isEmpty()) {
                    RequestManager mgr = Glide.with(context);
                    RequestBuilder<Drawable> builder = mgr.load(avatarUrl);
                    builder = builder.placeholder(R.drawable.ic_launcher);
                    builder = builder.circleCrop();
                    builder.into(avatar);
                } else {
                    avatar.setImageResource(R.drawable.ic_launcher);
                }

                String rank = user.getRank();
                if (rank != null && !rank.isEmpty()) {
                    // Names are lower-cased with Locale.ROOT so the lookup does not vary with the
                    // device locale; rank "Gold" looks up raw gold_rank, and a result of 0 is
                    // taken as no such resource.
                    String rankResName = rank.toLowerCase(Locale.ROOT) + "_rank";
                    int rankResId = ChallengeState.resolveResource(context, rankResName, "raw");
                    if (rankResId != 0) {
                        Glide.with(context).load(Integer.valueOf(rankResId)).into(rankImage);
                    }
                }

                String country = user.getCountry();
                // A missing or unresolved country falls back to missing_flag, which is also the
                // placeholder while a found flag loads.
                if (country != null && !country.isEmpty()) {
                    String flagResName = country.toLowerCase(Locale.ROOT) + "_flag";
                    int flagResId = ChallengeState.resolveResource(context, flagResName, "drawable");
                    if (flagResId != 0) {
                        RequestBuilder<Drawable> flagBuilder = Glide.with(context).load(Integer.valueOf(flagResId)).placeholder(R.drawable.missing_flag);
                        flagBuilder.into(flagImage);
                    } else {
                        flagImage.setImageResource(R.drawable.missing_flag);
                    }
                } else {
                    flagImage.setImageResource(R.drawable.missing_flag);
                }

                SharedPreferences prefs = (SharedPreferences) new ChallengeController(context, 14).preferences;
                // The mention button is hidden when either this device's friends_only preference
                // or the target's own friends-only flag is set.
                boolean friendsOnly = prefs.getBoolean("friends_only", false) || user.isFriendsOnly();
                if (!friendsOnly) {
                    btnMention.setOnClickListener(new ClickActionListener(25, userId, sheet));
                } else {
                    btnMention.setVisibility(View.GONE);
                }

                if (btnFriend != null) {
                    DialogHelper.bindFriendButton(btnFriend, context, userId, username, sheet);
                }

                View challengeLabel = view.findViewById(R.id.challenge_section_label);
                View chipsScroll = view.findViewById(R.id.challenge_chips_scroll);
                View btnChallengeSimple = view.findViewById(R.id.btn_challenge_simple);
                View btnInviteMatch = view.findViewById(R.id.btn_invite_match);
                View alreadyInPartyLabel = view.findViewById(R.id.already_in_party_label);

                // A status of 1 counts as being in a game.
                boolean targetInGame = user.getStatus() == 1;
                boolean targetInMultiParty = PendingChallengeBanner.isMultiPartyUser(userId);

                ChallengeController cc2 = state.settings;
                String currentRoomName = cc2.getRoom();
                SharedPreferences prefs2 = (SharedPreferences) cc2.preferences;
                Set<String> rankedRooms = prefs2.getStringSet("ranked_rooms", null);
                // A room is ranked only when the ranked_rooms set exists, a room name is set and
                // the set contains it.
                boolean isRankedRoom = rankedRooms != null && currentRoomName != null && rankedRooms.contains(currentRoomName);

                // Holds the ROM's player count, falling back to 2 when the ROM is unknown or the
                // lookup throws.
                int maxFt;
                try {
                    String romKey = state.settings.getRoom();
                    RomInfo romInfo = ChatApplication.romLibrary.find(romKey);
                    if (romInfo != null) {
                        maxFt = romInfo.playerCount;
                    } else {
                        maxFt = 2;
                    }
                } catch (Exception ignored) {
                    maxFt = 2;
                }

                // Checked in order: a target in a game or a multi-party gets no challenge
                // controls, a ranked room shows the ft chips, a ROM with more than 2 players shows
                // invite-match, and anything else shows the simple challenge; a 4-player ROM in an
                // unranked room shows only invite-match.
                if (!(targetInGame || targetInMultiParty)) {
                    if (isRankedRoom) {
                        if (alreadyInPartyLabel != null) alreadyInPartyLabel.setVisibility(View.GONE);
                        if (challengeLabel != null) challengeLabel.setVisibility(View.VISIBLE);
                        if (chipsScroll != null) chipsScroll.setVisibility(View.VISIBLE);
                        if (btnChallengeSimple != null) btnChallengeSimple.setVisibility(View.GONE);
                        if (btnInviteMatch != null) btnInviteMatch.setVisibility(View.GONE);
                    } else if (maxFt > 2) {
                        if (alreadyInPartyLabel != null) alreadyInPartyLabel.setVisibility(View.GONE);
                        if (challengeLabel != null) challengeLabel.setVisibility(View.GONE);
                        if (chipsScroll != null) chipsScroll.setVisibility(View.GONE);
                        if (btnChallengeSimple != null) btnChallengeSimple.setVisibility(View.GONE);
                        if (btnInviteMatch != null) btnInviteMatch.setVisibility(View.VISIBLE);
                    } else {
                        if (alreadyInPartyLabel != null) alreadyInPartyLabel.setVisibility(View.GONE);
                        if (challengeLabel != null) challengeLabel.setVisibility(View.GONE);
                        if (chipsScroll != null) chipsScroll.setVisibility(View.GONE);
                        if (btnChallengeSimple != null) btnChallengeSimple.setVisibility(View.VISIBLE);
                        if (btnInviteMatch != null) btnInviteMatch.setVisibility(View.GONE);
                    }
                } else {
                    if (challengeLabel != null) challengeLabel.setVisibility(View.GONE);
                    if (chipsScroll != null) chipsScroll.setVisibility(View.GONE);
                    if (btnChallengeSimple != null) btnChallengeSimple.setVisibility(View.GONE);
                    if (btnInviteMatch != null) btnInviteMatch.setVisibility(View.GONE);
                    // The already-in-party label appears only for a multi-party target, not for
                    // one who is just in a game.
                    if (alreadyInPartyLabel != null) {
                        alreadyInPartyLabel.setVisibility(targetInMultiParty ? View.VISIBLE : View.GONE);
                    }
                }

                // Listeners are attached even to hidden buttons; visibility alone decides which of
                // them can be tapped.
                if (btnChallengeSimple != null) {
                    btnChallengeSimple.setOnClickListener(new ActionClickListener(state, userId, username, context, sheet, 3));
                }

                if (btnInviteMatch != null) {
                    btnInviteMatch.setOnClickListener(new ChallengeClickListener(state, userId, maxFt, username, context, sheet));
                }

                // The three arrays are read by the same index and must keep the same length and
                // order; ft 0 is the unranked chip.
                int[] chipIds = new int[]{R.id.btn_unranked, R.id.btn_ft2, R.id.btn_ft3, R.id.btn_ft5, R.id.btn_ft10, R.id.btn_ft20};
                int[] ftValues = new int[]{0, 2, 3, 5, 10, 20};
                String[] chipLabels = new String[]{"Unranked", "FT2", "FT3", "FT5", "FT10", "FT20"};

                for (int i = 0; i < chipIds.length; i++) {
                    View btn = view.findViewById(chipIds[i]);
                    int ft = ftValues[i];
                    String label = chipLabels[i];
                    if (btn != null) {
                        btn.setOnClickListener(new FtClickListener(state, userId, ft, username, context, label, sheet));
                    }
                }

                // The blocked state read when the sheet opened is what the listener receives.
                btnBlock.setOnClickListener(new BlockClickListener(isBlocked, userManager, userId, context, sheet));

                // Id 13 has no case of its own, so this handler runs the default branch with the
                // sheet, the context and the user.
                ClickHandler reportClick = new ClickHandler(state, sheet, context, user, 13);
                btnReport.setOnClickListener(reportClick);

                sheet.setOnShowListener(new ShowListener(7));
                sheet.show();
            }
            break;
        }
        default: {
            BottomSheetDialog dialog = (BottomSheetDialog) holder;
            Context context = (Context) owner;
            User user = (User) payload;
            // The user-actions sheet closes before the report sheet opens.
            dialog.dismiss();

            BottomSheetDialog reportSheet = new BottomSheetDialog(context);
            View sheetView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_report_reasons, null);
            RadioGroup reasonGroup = sheetView.findViewById(R.id.report_reason_group);
            Button cancelBtn = sheetView.findViewById(R.id.btn_cancel_report);
            Button submitBtn = sheetView.findViewById(R.id.btn_submit_report);

            // Submit starts disabled and dimmed to half opacity before any reason is chosen; the
            // checked-change listener is given the button.
            submitBtn.setEnabled(false);
            submitBtn.setAlpha(0.5f);

            reasonGroup.setOnCheckedChangeListener(new ReasonCheckListener(submitBtn, 1));
            cancelBtn.setOnClickListener(new CancelClickListener(reportSheet, 1));

            // The submit listener is given the radio group and sheet view along with the user, the
            // context and the report sheet.
            ActionClickListener submitListener = new ActionClickListener(reasonGroup, sheetView, user, context, reportSheet, 2);
            submitBtn.setOnClickListener(submitListener);

            reportSheet.setContentView(sheetView);
            reportSheet.show();
            break;
        }
        }
    }
}
