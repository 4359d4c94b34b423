/*
 * Runs one small task chosen by kind, with each case casting target, extra, arg2 and arg3 to its
 * own types. Kind 0 adds a dismissible banner card at the top of an activity's decor view,
 * replacing any earlier one, and kind 1 clears a chat input and hides the keyboard. Kinds 2 to 5
 * undo an optimistic favorite change when a socket ack reply is not ok, and kind 6 caps a dialog's
 * height to the screen. Kind 7 and every other kind finish folder or file creation in
 * SafBrowserActivity.
 */
package unnamed;

import com.quaterel.app.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.google.android.material.card.MaterialCardView;

import io.socket.client.Ack;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

// Runnable that picks one of several small UI tasks by its kind
public final class DispatchRunnable5 implements Runnable {
	/**
	 * Selects the case in run; any value outside 0 to 7 runs the default case.
	 */
	public final int kind;
	/**
	 * These fields are cast per kind, so a value of the wrong type throws ClassCastException when
	 * run executes.
	 */
	public final Object target;
	public final Object extra;
	public final Object arg2;
	public final Object arg3;

	@Override public void run() {
		switch (this.kind) {
			case 0 /* in-app notification banner */: {
				Activity activity = (Activity) this.target;
				String message = (String) this.arg2;
				String actionText = (String) this.arg3;
				Runnable onClick = (Runnable) this.extra;
				if (!activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null) {
					View decorView = activity.getWindow().getDecorView();
					// Only a FrameLayout decor view is used as parent, because the banner's layout
					// params are FrameLayout params.
					if (decorView instanceof FrameLayout) {
						ViewGroup root = (FrameLayout) decorView;
						// At most one banner stays up: an earlier one still attached to this root
						// has its animation cancelled and is removed, and the weak reference is
						// cleared even when that banner sat elsewhere.
						View previous = (View) InAppNotifier.currentView.get();
						if (previous != null && previous.getParent() == root) {
							previous.animate().cancel();
							root.removeView(previous);
						}
						InAppNotifier.currentView = new WeakReference<>(null);
						MaterialCardView card;
						try {
							card = (MaterialCardView) LayoutInflater.from(activity).inflate(LayoutIds.view_inapp_notif, root, false);
						} catch (RuntimeException inflateError) {
							// retry with the app theme applied
							try {
								card = (MaterialCardView) LayoutInflater.from(new ContextThemeWrapper(activity, R.style.AppTheme)).inflate(LayoutIds.view_inapp_notif, root, false);
							} catch (RuntimeException themedError) {
								// If both inflations fail, no banner is added and currentView
								// stays empty.
								card = null;
							}
						}
						if (card != null) {
							TypedValue surfaceValue = new TypedValue();
							// Each color falls back to a fixed value when the theme lacks the
							// attribute.
							int surfaceColor = activity.getTheme().resolveAttribute(R.attr.colorSurface, surfaceValue, true) ? surfaceValue.data : -13948117;
							TypedValue accentValue = new TypedValue();
							int accentColor;
							if (activity.getTheme().resolveAttribute(AttrIds.colorAccent, accentValue, true)) {
								accentColor = accentValue.data;
							} else {
								accentColor = -1960960;
							}
							card.setCardBackgroundColor(surfaceColor);
							((ImageView) card.findViewById(ViewIds.inapp_notif_icon)).setColorFilter(accentColor);
							((TextView) card.findViewById(ViewIds.inapp_notif_message)).setText(message);
							TextView actionView = (TextView) card.findViewById(ViewIds.inapp_notif_action);
							// The action view is made visible only for non-empty text; otherwise
							// it keeps the visibility the layout gives it.
							if (actionText != null && !actionText.isEmpty()) {
								actionView.setText(actionText);
								actionView.setTextColor(accentColor);
								actionView.setVisibility(View.VISIBLE);
							}
							// Full width and wrap-content height (-1, -2), pinned to the top with
							// 14dp side margins.
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
							params.gravity = Gravity.TOP;
							params.leftMargin = params.rightMargin = InAppNotifier.dpToPx(activity, 14);
							int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
							// The top margin clears the status bar; if the system dimension is not
							// found, a 24dp bar height is assumed.
							int statusBarHeight = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : InAppNotifier.dpToPx(activity, 24);
							params.topMargin = InAppNotifier.dpToPx(activity, 8) + statusBarHeight;
							// The card is added invisible; showing it is left to the runnable
							// posted below, which gets the card, its params and the dismiss
							// action.
							card.setVisibility(View.INVISIBLE);
							card.setElevation(InAppNotifier.dpToPx(activity, 12));
							root.addView(card, params);
							card.bringToFront();
							// Held weakly so a later banner can find and replace this one without
							// keeping the view alive.
							InAppNotifier.currentView = new WeakReference<>(card);
							DispatchRunnable2 dismiss = new DispatchRunnable2(17, root, card);
							// A click both dismisses the card and runs the caller's onClick.
							card.setOnClickListener(new DispatchClickListener(card, dismiss, onClick, root, 0));
							card.post(new DispatchRunnable(card, params, dismiss, 11));
						}
					}
				}
			}
			return;
			case 1 /* LobbyActivity chat input reset */: {
				LobbyActivity activity = (LobbyActivity) this.target;
				EditText chatInput = (EditText) this.arg2;
				View previewView = (View) this.arg3;
				View editView = (View) this.extra;
				chatInput.setText("");
				previewView.setVisibility(View.GONE);
				editView.setVisibility(View.VISIBLE);
				editView.requestFocus();
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden with the chat input's window token; a null manager is
				// skipped.
				if (imm != null) imm.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
			}
			return;
			case 2 /* LobbyActivity remove-favorite ack */: {
				LobbyAckListener self = (LobbyAckListener) this.target;
				Object[] answer = (Object[]) this.arg3;
				String trackedId = (String) this.arg2;
				MenuItem star = (MenuItem) this.extra;
				LobbyActivity activity = self.activity;
				try {
					// Rolls back only for a JSONObject reply whose ok is false or missing, since
					// optBoolean reads a missing key as false; an empty or non-object reply keeps
					// the optimistic removal.
					if (answer.length > 0 && answer[0] instanceof JSONObject && !((JSONObject) answer[0]).optBoolean("ok")) {
						activity.emuPreferences.addGameId(trackedId);
						star.setIcon(DrawableIds.ic_bell_filled);
						star.setChecked(true);
						activity.syncFavorites();
						Toast.makeText(activity, "Failed to unsubscribe", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception error) {
					Log.w("LobbyActivity", "remove-fav ack error: " + error.getMessage());
				}
			}
			return;
			case 3 /* LobbyActivity add-favorite ack */: {
				LobbyAckListener self = (LobbyAckListener) this.target;
				Object[] answer = (Object[]) this.arg3;
				String trackedId = (String) this.arg2;
				MenuItem star = (MenuItem) this.extra;
				LobbyActivity activity = self.activity;
				try {
					if (answer.length > 0 && answer[0] instanceof JSONObject) {
						JSONObject reply = (JSONObject) answer[0];
						if (!reply.optBoolean("ok")) {
							activity.emuPreferences.removeGameId(trackedId);
							star.setIcon(DrawableIds.ic_bell_outline);
							star.setChecked(false);
							activity.syncFavorites();
							if ("limit".equals(reply.optString("error"))) {
								// A limit error shows the server's limit, or 30 when the reply
								// gives none.
								Toast.makeText(activity, "Favorites limit reached (" + reply.optInt("limit", 30) + ")", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(activity, "Failed to subscribe", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (Exception error) {
					Log.w("LobbyActivity", "add-fav ack error: " + error.getMessage());
				}
			}
			return;
			case 4 /* LobbyActivity subscribe ack */: {
				FavoriteCallback self = (FavoriteCallback) this.target;
				Object[] answer = (Object[]) this.arg3;
				String trackedId = (String) this.arg2;
				ImageButton star = (ImageButton) this.extra;
				LobbyActivity activity = self.activity;
				try {
					// Applies the same rollback as kind 3 to an ImageButton star, without the
					// limit message.
					if (answer.length > 0 && answer[0] instanceof JSONObject && !((JSONObject) answer[0]).optBoolean("ok")) {
						activity.emuPreferences.removeGameId(trackedId);
						star.setImageResource(DrawableIds.ic_bell_outline);
						activity.syncFavorites();
						Toast.makeText(activity, "Failed to subscribe", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception error) {
				}
			}
			return;
			case 5 /* LobbyActivity unsubscribe ack */: {
				FavoriteCallback self = (FavoriteCallback) this.target;
				Object[] answer = (Object[]) this.arg3;
				String trackedId = (String) this.arg2;
				ImageButton star = (ImageButton) this.extra;
				LobbyActivity activity = self.activity;
				try {
					// A failed unsubscribe shows no toast; only the id and the filled icon are
					// restored.
					if (answer.length > 0 && answer[0] instanceof JSONObject && !((JSONObject) answer[0]).optBoolean("ok")) {
						activity.emuPreferences.addGameId(trackedId);
						star.setImageResource(DrawableIds.ic_bell_filled);
						activity.syncFavorites();
					}
				} catch (Exception error) {
				}
			}
			return;
			case 6 /* ChallengeController dialog height limit */: {
				ChallengeController lobby = (ChallengeController) this.target;
				View cardView = (View) this.arg2;
				View titleView = (View) this.arg3;
				View listView = (View) this.extra;
				// The dialog may be gone or windowless by the time this runs, and then nothing is
				// resized.
				if ((Dialog) lobby.dialog == null) return;
				if (((Dialog) lobby.dialog).getWindow() == null) return;
				// The cap is 92% of screen height: on a 2000px display the card may be at most
				// 1840px, the list gets 1840 minus the title height (never below zero), and the
				// window is set to full width at 1840.
				int maxHeight = (int) (((Context) lobby.preferences).getResources().getDisplayMetrics().heightPixels * 0.92f);
				if (cardView.getHeight() > maxHeight) {
					int titleHeight = titleView != null ? titleView.getHeight() : 0;
					ViewGroup.LayoutParams listParams = listView.getLayoutParams();
					listParams.height = Math.max(0, maxHeight - titleHeight);
					listView.setLayoutParams(listParams);
					((Dialog) lobby.dialog).getWindow().setLayout(-1, maxHeight);
				}
			}
			return;
			case 7 /* SafBrowserActivity folder created */: {
				SafBrowserActivity activity = (SafBrowserActivity) this.target;
				Uri newFolder = (Uri) this.extra;
				String currentFolder = (String) this.arg2;
				String folderPath = (String) this.arg3;
				// A null URI means creation failed, so only a toast is shown.
				if (newFolder == null) {
					Toast.makeText(activity, StringResourceIds.saf_create_failed, Toast.LENGTH_SHORT).show();
				} else {
					// The parent's entry in rootFolder is invalidated and cached file names are
					// cleared before any navigation.
					activity.rootFolder.invalidate(currentFolder);
					SafFolderUtils.clearCachedFileNames(activity);
					// Navigates into the new folder only if the current crumb is still the folder
					// it was made in; file URIs use their path as id, and other URIs use their
					// document id.
					if (currentFolder.equals(activity.getCurrentCrumb().path)) {
						String folderId = "file".equals(newFolder.getScheme()) ? newFolder.getPath() : DocumentsContract.getDocumentId(newFolder);
						activity.pathStack.add(new BrowserItem(folderId, folderPath));
						activity.rebuildBreadcrumbs();
						activity.loadCurrentFolder();
					}
				}
			}
			return;
			default /* SafBrowserActivity create document, then report on the main handler */: {
				SafBrowserActivity activity = (SafBrowserActivity) this.target;
				BrowserEntry seed = (BrowserEntry) this.extra;
				String fileName = (String) this.arg2;
				String fileMime = (String) this.arg3;
				// The file URI is resolved on whichever thread runs this case, and the result is
				// then posted with the MIME type to activity.mainHandler.
				Uri newFile = activity.rootFolder.getFileUri(seed.path, fileName);
				activity.mainHandler.post(new DispatchRunnable(activity, newFile, fileMime, 26));
			}
			return;
		}
	}

	/**
	 * Parameter order differs among the constructors while each stores by name, so callers must
	 * follow the order of the one they call.
	 */
	public DispatchRunnable5(Object target, Object arg2, Object arg3, Object extra, int kind) {
		this.kind = kind;
		this.target = target;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.extra = extra;
	}

	/**
	 * Used for ack callbacks: target is the listener, arg3 the ack arguments and arg2 the game id.
	 */
	public DispatchRunnable5(Ack target, Object[] arg3, String arg2, Object extra, int kind) {
		this.kind = kind;
		this.target = target;
		this.arg3 = arg3;
		this.arg2 = arg2;
		this.extra = extra;
	}

	public DispatchRunnable5(SafBrowserActivity target, Object extra, String arg2, String arg3, int kind) {
		this.kind = kind;
		this.target = target;
		this.extra = extra;
		this.arg2 = arg2;
		this.arg3 = arg3;
	}
}
