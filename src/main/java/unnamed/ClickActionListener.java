/*
 * Routes a click to one of many behaviours chosen by an integer kind fixed at construction, with
 * two untyped slots carrying the objects that behaviour needs. Each branch of onClick casts target
 * and payload to the types its kind expects, so a listener built with a mismatched pairing fails
 * with a ClassCastException when clicked. Branches open screens through Intents, flip a flag on an
 * adapter item and refresh only its row, emit socket events when the shared connection is up, or
 * dismiss the sheet, dialog or snackbar that hosted the click. Kinds without their own branch,
 * including 1, 10, 11 and 18, fall to the default branch.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.LoginActivity;
import com.quaterel.app.activities.DmThreadActivity;
import com.quaterel.app.models.Announcement;
import com.quaterel.app.models.DmConversation;
import com.quaterel.app.models.DmMessage;
import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.activity.Main;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public final class ClickActionListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick; target and payload mean different things for each value.
    */
   public final int kind;

   public final Object target;
   public final Object payload;

   /**
    * Fixes the kind at 23, the file-browser entry branch, which reads the holder and entry back as
    * ActionHolder and BrowserEntry.
    */
   public ClickActionListener(ActionHolder holder, BrowserEntry entry, ListenerArgs args) {
      this.kind = 23;
      this.target = holder;
      this.payload = entry;
   }

   /**
    * Nothing is checked here: target and param must match the casts done by the branch for kind.
    */
   public ClickActionListener(int kind, Object target, Object param) {
      this.kind = kind;
      this.target = target;
      this.payload = param;
   }

   @Override
   public void onClick(View view) {
      switch (this.kind) {
         case 0 -> {
            AnnouncementDialog dialog = (AnnouncementDialog) this.target;
            Announcement.Link link = (Announcement.Link) this.payload;
            Activity activity = dialog.activity;
            // A missing link type is treated as "web"; lowercasing with the root locale makes
            // matching "game" and "lobby" independent of the device language.
            String type = link.getType() != null ? link.getType().toLowerCase(Locale.ROOT) : "web";

            switch (type) {
               case "game":
                  String baseName = link.getValue();
                  ChatSessionState romLibrary = ChatApplication.romLibrary;
                  // The library may be absent or the lookup may miss; either way the click only
                  // dismisses the dialog.
                  RomInfo localRom = romLibrary != null ? romLibrary.find(baseName) : null;
                  if (localRom != null) {
                     DialogHelper.showRomOptions(activity, localRom, null, null);
                  }
                  break;
               case "lobby":
                  String lobbyKey = link.getValue();
                  ChatSessionState lobbyLibrary = ChatApplication.romLibrary;
                  RomInfo lobbyRom = lobbyLibrary != null ? lobbyLibrary.find(lobbyKey) : null;
                  if (lobbyRom != null) {
                     // Registers the room for the game id before the lobby is launched with the
                     // same rom.
                     new ChallengeController(activity, 14).setRoom(lobbyRom.gameId);
                     Intent lobbyIntent = new Intent(activity, LobbyActivity.class);
                     lobbyIntent.putExtra("romInfo", lobbyRom);
                     activity.startActivity(lobbyIntent);
                  }
                  break;
               default:
                  // Any other type, unknown ones included, is opened as a URI; a parse failure or
                  // a missing handler is swallowed so the dialog still closes below.
                  try {
                     AdsManager.onLeaveApp();
                     Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getValue()));
                     activity.startActivity(webIntent);
                  } catch (Exception e) {
                  }
            }

            // Runs for every link type, whether or not anything was opened.
            dialog.dismissAndRecord(false);
         }
         case 2 -> {
            ActionHolder holder = (ActionHolder) this.target;
            DmConversation conversation = (DmConversation) this.payload;
            MultiDispatchHandler handler = (MultiDispatchHandler) holder.value;
            // With no handler on the holder the click is ignored; otherwise the sheet is dismissed
            // before the thread for the conversation's user is opened from the host context.
            if (handler != null) {
               AdLoadCallback fragment = (AdLoadCallback) handler.target;
               ((BottomSheetDialog) fragment.sheet).dismiss();
               Intent intent = new Intent((Context) fragment.host, DmThreadActivity.class);
               intent.putExtra("fromUsername", conversation.getUsername());
               intent.addFlags(268435456);
               ((Context) fragment.host).startActivity(intent);
            }
         }
         case 3 -> {
            DmMessageAdapter adapter = (DmMessageAdapter) this.target;
            DmMessage message = (DmMessage) this.payload;
            // Only a message currently showing a translation is switched back; its row is
            // refreshed by its position in the adapter's list, and the refresh is skipped if the
            // message is no longer there.
            if (message.isTranslated() && message.getTranslatedMessage() != null) {
               message.setTranslated(false);
               int index = adapter.messages.indexOf(message);
               if (index != -1) {
                  adapter.notifyItemChanged(index);
               }
            }
         }
         case 4 -> {
            ChatListAdapter adapter = (ChatListAdapter) this.target;
            ListItem target = (ListItem) this.payload;
            // Clears the highlight only on items that have an action; once cleared, further clicks
            // do nothing.
            if (target.highlighted && target.action != null) {
               target.highlighted = false;
               int index = adapter.items.indexOf(target);
               if (index != -1) {
                  adapter.notifyItemChanged(index);
               }
            }
         }
         case 5 -> {
            BottomSheet sheet = (BottomSheet) this.target;
            Main emulator = (Main) this.payload;
            sheet.dismiss();
            // The sheet is closed before the emulator exits.
            emulator.exitEmulator();
         }
         case 6 -> {
            LobbyLauncher launcher = (LobbyLauncher) this.target;
            RomInfo info = (RomInfo) this.payload;
            launcher.challenges.setRoom(info.gameId);
            Intent intent = new Intent(launcher.context, LobbyActivity.class);
            intent.putExtra("romInfo", info);
            launcher.context.startActivity(intent);
         }
         case 7 -> {
            ActionHolder state = (ActionHolder) this.target;
            String game = (String) this.payload;
            ChatConnection connection = ChatApplication.stateHolder;
            SocialManager manager = (SocialManager) state.value;
            // The proposal id is read from the manager and sent together with the picked game.
            String proposalId = (String) manager.quaternary;
            Socket socket = ChatApplication.instance.socket;
            // The pick is sent only over a connected socket, and a JSON or emit error is only
            // logged; the dialog is dismissed in every case, so a pick made while offline is
            // dropped.
            if (socket != null && socket.connected()) {
               try {
                  JSONObject request = new JSONObject();
                  request.put("proposalId", proposalId);
                  request.put("game", game);
                  socket.emit("mm-pick-game", request);
                  connection.setState(4);
               } catch (Exception e) {
                  Log.e("MatchmakingManager", "Error emitting mm-pick-game", e);
               }
            }
            manager.dismissDialog();
         }
         case 8 -> {
            MixedListAdapter adapter = (MixedListAdapter) this.target;
            FriendRequest request = (FriendRequest) this.payload;
            FriendDialogHolder holder = (FriendDialogHolder) adapter.source;
            if (holder != null) {
               ProfileSheet sheet = holder.sheet;
               Activity activity = sheet.activity;
               // Requests the user can cancel get a confirmation dialog whose withdraw button runs
               // the friend action; other requests close the profile sheet and open a
               // direct-message thread with that user.
               if (request.cancellable) {
                  new AlertDialog.Builder(activity)
                     .setTitle(activity.getString(StringResourceIds.cancel_friend_request_title))
                     .setMessage(activity.getString(StringResourceIds.cancel_friend_request_message, request.username))
                     .setPositiveButton(activity.getString(StringResourceIds.withdraw), new FriendActionClickListener(request, 0))
                     .setNegativeButton(activity.getString(StringResourceIds.keep), null)
                     .show();
               } else {
                  sheet.dialog.dismiss();
                  Intent intent = new Intent(activity, DmThreadActivity.class);
                  intent.putExtra("fromUsername", request.username);
                  activity.startActivity(intent);
               }
            }
         }
         case 9 -> {
            InputMapper mapper = (InputMapper) this.target;
            ControllerInfo info = (ControllerInfo) this.payload;
            Main activity = mapper.activity;
            // Blocks emulator input while the dialog waits for the next key press.
            activity.inputBlocked = true;
            KeyEventHandler builder = new KeyEventHandler(activity);
            // Port 0 gets no prefix and any other port is tagged, so port 1 with label "A" gives
            // the title "[P2] A".
            String portTag = mapper.port == 0 ? "" : "[P2] ";
            builder.setTitle(Strings.withPrefix(portTag).append(info.label).toString());
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(48, 48, 48, 32);
            ImageView iconView = new ImageView(activity);
            iconView.setImageResource(info.iconRes);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(160, 160);
            iconParams.bottomMargin = 24;
            iconView.setLayoutParams(iconParams);
            layout.addView(iconView);
            TextView label = new TextView(activity);
            label.setText(activity.getString(StringResourceIds.press_button_controller));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(14.0F);
            label.setTextColor(Color.WHITE);
            layout.addView(label);
            // The current binding is shown only when one exists; keyCodeToString returns names
            // such as "KEYCODE_BUTTON_A", which display as "BUTTON_A".
            if (info.keyCode != KeyEvent.KEYCODE_UNKNOWN) {
               TextView current = new TextView(activity);
               String keyName = KeyEvent.keyCodeToString(info.keyCode);
               current.setText("Current: " + keyName.replace("KEYCODE_", ""));
               current.setGravity(Gravity.CENTER);
               current.setTextSize(11.0F);
               current.setTextColor(Color.GRAY);
               LinearLayout.LayoutParams currentParams = new LinearLayout.LayoutParams(-2, -2);
               currentParams.topMargin = 12;
               current.setLayoutParams(currentParams);
               layout.addView(current);
            }

            builder.setView(layout);
            builder.setButton(-2, "Cancel", new DialogClickHandler(0, mapper, builder));
            // Clear is offered only for menu-key actions, and pad_exit is excluded, so its binding
            // cannot be cleared from here.
            if (InputMapper.isMenuKey(info.action) && !info.action.equals("pad_exit")) {
               builder.setButton(-3, "Clear", new DialogClickHandler(1, mapper, info));
            }

            // The key listener receives the captured press; the pressed-key map is emptied first
            // so keys held before the dialog opened are not counted.
            builder.keyListener = new DispatchTask(mapper, info, builder, 2);
            ((HashMap) builder.keyTracker.pressedKeys).clear();
            // Set before show so dismissal by any route reaches the mapper.
            builder.setOnDismissListener(new DismissListener(mapper, 0));
            builder.show();
            // Runs after show so it acts on the displayed dialog's buttons.
            InputMapper.disableDialogButtonFocus(builder);
         }
         case 12 -> {
            LobbyActivity activity = (LobbyActivity) this.target;
            AdLoadState fragment = (AdLoadState) this.payload;
            boolean highlighted = LobbyActivity.chatHighlighted;
            AdLoader.initialize();
            // The stats snackbar is hidden before the ad loads; the follow-up work runs through
            // the ActivityHost callback with the fragment.
            if (activity.statsSnackbar != null) {
               activity.statsSnackbar.dismiss();
            }

            AdLoader.loadAndRun(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new ActivityHost(12, activity, fragment, false));
         }
         case 13 -> {
            EditText input = (EditText) this.target;
            ImageButton clear = (ImageButton) this.payload;
            boolean highlighted = LobbyActivity.chatHighlighted;
            // Empties the chat input, hides its clear button and drops focus.
            input.setText("");
            clear.setVisibility(View.GONE);
            input.clearFocus();
         }
         case 14 -> {
            LobbyActivity activity = (LobbyActivity) this.target;
            ImageButton bell = (ImageButton) this.payload;
            RomInfo info = activity.currentRom;
            if (info != null) {
               // The flag is read before toggling, so the icon, toast and socket event all follow
               // the old value: an unstarred game gets the filled bell, the "added" toast and
               // add-fav.
               boolean isStarred = activity.emuPreferences.isGameStarred(info.gameId);
               activity.emuPreferences.setGameStarred(activity.currentRom.gameId, !isStarred);
               bell.setImageResource(!isStarred ? DrawableIds.ic_bell_filled : DrawableIds.ic_bell_outline);
               String msg = !isStarred ? "Ajouté aux favoris ★" : "Retiré des favoris";
               Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
               String gameId = activity.currentRom.gameId;
               activity.syncFavorites();
               Socket socket = ChatApplication.instance.socket;
               // The preference and icon change even when offline; the server is told only over a
               // connected socket, and the callback gets kind 0 for add and 1 for remove.
               if (socket != null && socket.connected()) {
                  if (!isStarred) {
                     socket.emit("add-fav", gameId, new FavoriteCallback(activity, gameId, bell, 0));
                  } else {
                     socket.emit("remove-fav", gameId, new FavoriteCallback(activity, gameId, bell, 1));
                  }
               }
            }
         }
         case 15 -> {
            LobbyActivity activity = (LobbyActivity) this.target;
            String url = (String) this.payload;
            boolean highlighted = LobbyActivity.chatHighlighted;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Notifies the ad manager before leaving for the external viewer.
            AdsManager.onLeaveApp();
            activity.startActivity(intent);
         }
         case 16 ->
                 {
            LoginActivity activity = (LoginActivity) this.target;
            TextView toggle = (TextView) this.payload;
            // Toggles the prefix field; the label shows "-" while the field is visible and "+"
            // while it is hidden.
            boolean visible = activity.prefixInput.getVisibility() == View.VISIBLE;
            activity.prefixInput.setVisibility(visible ? View.GONE : View.VISIBLE);
            toggle.setText(visible ? "+" : "-");
         }
         case 17 ->
                 {
            Main emulator = (Main) this.target;
            String emoji = (String) this.payload;
            // The emoji is stored and the labels refreshed before the popup closes and the
            // reaction is sent.
            emulator.reactionEmoji = emoji;
            emulator.updateReactionLabels();
            emulator.reactionPopup.dismiss();
            emulator.sendReaction(emoji);
         }
         case 19 ->
                 {
            PendingChallengeBanner banner = (PendingChallengeBanner) this.target;
            String challenged = (String) this.payload;
            Socket socket = ChatApplication.instance.socket;
            // Without a socket the cancel is not sent, but the toast and the local removal still
            // happen.
            if (socket != null) {
               socket.emit("cancel-challenge", challenged);
            }

            Toast.makeText(banner.host, "Challenge canceled", Toast.LENGTH_SHORT).show();
            banner.removeChallenge(challenged);
         }
         case 20 ->
                 {
            RomDetailHolder holder = (RomDetailHolder) this.target;
            RomInfo info = (RomInfo) this.payload;
            ColorMatrix matrix = new ColorMatrix();
            // Zero saturation draws the rom icon in grayscale.
            matrix.setSaturation(0.0F);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.iconView.setColorFilter(filter);
            StringBuilder builder = new StringBuilder("Rom need ");
            // Builds the text from "Rom need ", the rom's bios name and " bios".
            String message = Strings.appendWithSuffix(info.biosName, " bios", builder);
            Snackbar bar = Snackbar.make(holder.itemView, message, 0);
            bar.getView().setBackgroundColor(-1960960);
            bar.show();
         }
         case 21 ->
                 {
            RomListAdapter adapter = (RomListAdapter) this.target;
            RomInfo clickedRom = (RomInfo) this.payload;
            Context ctx = (Context) adapter.source;
            // Only shareable roms with more than one version open the lobby; the rest open the
            // options dialog from the clicked view's context.
            if (clickedRom.shareable && clickedRom.versionCount > 1) {
               Intent intent = new Intent(ctx, LobbyActivity.class);
               intent.putExtra("romInfo", clickedRom);
               intent.addFlags(603979776);
               ctx.startActivity(intent);
            } else {
               DialogHelper.showRomOptions(view.getContext(), clickedRom, null, null);
            }
         }
         case 22 ->
                 {
            SafBrowserActivity browser = (SafBrowserActivity) this.target;
            boolean[] handled = (boolean[]) this.payload;
            int depth = SafBrowserActivity.STARTING_DEPTH;
            // Writes through the shared array so whoever holds it can see the click happened, then
            // reloads the folder.
            handled[0] = true;
            browser.loadCurrentFolder();
         }
         case 23 -> {
            ActionHolder holder = (ActionHolder) this.target;
            BrowserEntry entry = (BrowserEntry) this.payload;
            String path = entry.path;
            ActivityRef activityRef = (ActivityRef) holder.value;
            if (activityRef != null) {
               SafBrowserActivity browser = (SafBrowserActivity) activityRef.activity;
               int depth = SafBrowserActivity.STARTING_DEPTH;
               // The ":up:" path is a marker entry that navigates back instead of naming a folder.
               if (":up:".equals(path)) {
                  browser.onBackPressed();
               } else if (entry.directory) {
                  // The folder is pushed before the breadcrumbs are rebuilt and the folder is
                  // loaded.
                  browser.pathStack.add(new BrowserItem(path, entry.name));
                  browser.rebuildBreadcrumbs();
                  browser.loadCurrentFolder();
               } else {
                  // Plain files are not opened; only their name is shown.
                  Toast.makeText(browser, entry.name, Toast.LENGTH_SHORT).show();
               }
            }
         }
         case 24 -> {
            Snackbar bar = (Snackbar) this.target;
            ((View.OnClickListener) this.payload).onClick(view);
            bar.dismiss();
         }
         default -> {
            // Reached by every kind without its own branch: posts a ping for the username on the
            // event bus, then closes the sheet.
            String username = (String) this.target;
            BottomSheetDialog dialog = (BottomSheetDialog) this.payload;
            EventBus.getInstance().post("internal-pingUser", username);
            dialog.dismiss();
         }
      }
   }
}
