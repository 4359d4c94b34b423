/*
 * Runs one of several lobby UI actions on a LobbyActivity, chosen by the actionId given at
 * construction; the activity's fields carry state from one action to the next. Action 0 reposts
 * action 2, action 5 shows the retry snackbar and action 1 tears that retry state down again. The
 * retryPending flag keeps the snackbar from being shown twice in between.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;

import com.quaterel.app.R;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserManager;

public final class LobbyActionRunnable implements Runnable {
	public final int actionId;
    public final LobbyActivity activity;
	public LobbyActionRunnable(LobbyActivity activity, int actionId) {
		this.actionId = actionId;
        this.activity = activity;
	}
	@Override
	public final void run() {
		int actionId = this.actionId;
        LobbyActivity lobbyActivity = this.activity;
		switch (actionId) {
			case 2:{
					// The pending loader timeout is cancelled first, so it cannot fire while the
					// loader is already being dismissed.
					lobbyActivity.mainHandler.removeCallbacks(lobbyActivity.loaderTimeoutTask);
					final View loaderView = lobbyActivity.loaderView;
					// The fade runs only when the loader exists and is VISIBLE (0); the listener
					// of the 300 ms fade comes from AnimationListenerFactory with code 11.
					if (loaderView != null && loaderView.getVisibility() == 0) {
						lobbyActivity.loaderView.animate().alpha(0.0f).setDuration(300).setListener(new AnimationListenerFactory(lobbyActivity, 11)).start();
					}
					break;
				}
			case 6:{
					// The favorite is applied once, and then both pending fields are cleared, so
					// running this again does nothing.
					if (lobbyActivity.pendingFavGameId != null && lobbyActivity.pendingFavItem != null) {
						lobbyActivity.addFavorite(lobbyActivity.pendingFavGameId, lobbyActivity.pendingFavItem);
						lobbyActivity.pendingFavGameId = null;
						lobbyActivity.pendingFavItem = null;
						return;
					}
					break;
				}
			case 5:{
					final View loaderView2 = lobbyActivity.loaderView;
					if (loaderView2 != null) {
						loaderView2.setVisibility(View.GONE);
					}
					if (!lobbyActivity.retryPending) {
						lobbyActivity.retryPending = true;
						lobbyActivity.showRetrySnackbar();
						return;
					}
					break;
				}
			case 1:{
					lobbyActivity.retryPending = false;
					// The countdown restarts at 10, and the scheduled retry task is cancelled
					// before the snackbar is dismissed.
					lobbyActivity.retryCountdown = 10;
					lobbyActivity.retryHandler.removeCallbacks(lobbyActivity.retryTask);
					final Snackbar retrySnackbar = lobbyActivity.retrySnackbar;
					if (retrySnackbar != null) {
						retrySnackbar.dismiss();
						return;
					}
					break;
				}
			case 8:{
					// Simulates a tap, which runs the matchmaking button's click listener.
					lobbyActivity.matchmakingFab.performClick();
					return;
				}
			case 0:{
					final boolean highlighted = LobbyActivity.chatHighlighted;
					// runOnUiThread runs action 2 at once when already on the UI thread; otherwise
					// it posts action 2 there.
					lobbyActivity.runOnUiThread(new LobbyActionRunnable(lobbyActivity, 2));
					return;
				}
			case 7:{
					final boolean highlighted = LobbyActivity.chatHighlighted;
					final View viewById = lobbyActivity.findViewById(ViewIds.btn_profile);
					if (viewById != null) {
						final ImageView imageView = (ImageView)viewById.findViewById(ViewIds.bottom_profile_avatar);
						final View viewById2 = viewById.findViewById(ViewIds.bottom_profile_glow);
						if (imageView != null) {
							LobbyActivity.loadProfileAvatar(imageView);
						}
						if (viewById2 != null) {
							final UserManager userManager = ChatApplication.userManager;
							User user;
							if (userManager != null) {
								user = userManager.getUser(ChatApplication.userId);
							}
							else {
								user = null;
							}
							// When there is no user manager, or no user for the current id, the
							// glow background falls back to status 0.
							int status;
							if (user != null) {
								status = user.getStatus();
							}
							else {
								status = 0;
							}
							viewById2.setBackgroundResource(DialogHelper.statusGlowBackground(status));
							return;
						}
					}
					return;
				}
			case 4:{
					// Resets the static highlight flag and three counters to zero, then redraws
					// the tab labels.
					LobbyActivity.chatHighlighted = false;
					LobbyActivity.unreadChatCount = 0;
					LobbyActivity.onlineUserCount = 0;
					LobbyActivity.activeMatchCount = 0;
					lobbyActivity.updateTabLabels();
					return;
				}
			case 3:{
					final boolean highlighted = LobbyActivity.chatHighlighted;
					final MediaPlayer player = MediaPlayer.create(lobbyActivity, R.raw.challenge);
					// Each player releases itself when playback completes.
					player.setOnCompletionListener(mp -> mp.release());
					player.start();
					return;
				}
			default:{
					final boolean highlighted = LobbyActivity.chatHighlighted;
					lobbyActivity.showStatsSnackbar();
					break;
				}
		}
	}
}
