/*
 * Runs an emulator session inside an SDL-based activity and lays a HUD, network stats, netplay
 * chat and reactions over the game surface. onCreate reads the launching intent into static state:
 * ROM, pad type, native size and command line. It then builds the native arguments and session
 * flags, finds the HUD views, sizes the surface through layoutEmulatorView and subscribes to chat
 * events on the event bus. Key and motion events pass through dispatchKeyEvent and
 * dispatchGenericMotionEvent, which give physical controllers to the two pad handlers and
 * otherwise drive HUD edit mode, chat and the options sheet. Most HUD state lives in static
 * fields, so static helpers such as updateNetStats and setAnimatedText can reach the current
 * activity's views. onDestroy tears this down, saves an automatic state once and starts a single
 * background stop thread, which the next onCreate waits for.
 */
package com.quaterel.emulator.activity;

import androidx.core.view.ViewCompat;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.quaterel.app.R;

import androidx.lifecycle.Lifecycle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Rational;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.emulator.chat.ReactionAnimationView;
import com.quaterel.emulator.effects.Effect;
import com.quaterel.emulator.hud.HudEditView;
import com.quaterel.emulator.hud.SetPipsView;
import com.quaterel.emulator.hud.anim.ScoreFxView;
import com.quaterel.emulator.input.SoftwareInputView;
import com.quaterel.emulator.sdl2.SDLActivity;
import com.quaterel.emulator.sdl2.SDLJni;
import com.quaterel.emulator.utility.EmuPreferences;
import com.quaterel.emulator.utility.Utility;
import com.quaterel.emulator.utility.UtilityMessage;
import com.quaterel.emulator.view.NetStatsGraphView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.json.JSONObject;

import unnamed.ClickActionListener;
import unnamed.DrawableIds;
import unnamed.ChallengeController;
import unnamed.ScreenEffect;
import unnamed.DialogTask;
import unnamed.MainActivityCallbacks;
import unnamed.TextSanitizer;
import unnamed.CoroutineUtils;
import unnamed.ViewIds;
import unnamed.ActivityHost;
import unnamed.SocialManager;
import unnamed.DraggableHolder;
import unnamed.RomInfo;
import unnamed.ViewClickListener;
import unnamed.StateListDialog;
import unnamed.RoomInfo;
import unnamed.PerformanceHelper;
import unnamed.PadInputHandler;
import unnamed.AssetLoader;
import unnamed.ChatSendListener;
import unnamed.SpannableTextFormatter;
import unnamed.FbaEventListener;
import unnamed.ChatKeyListener;
import unnamed.EmulatorSession;
import unnamed.Animation2;
import unnamed.ReactionLongClickListener;
import unnamed.DisplayCutoutHelper;
import unnamed.MultiFunctionAdapter;
import unnamed.ScoreAnimationRegistry;
import unnamed.ListenerRegistry;
import unnamed.DismissListener;
import unnamed.Strings;
import unnamed.EventBus;
import unnamed.HudViewRunnable;
import unnamed.SafFolderUtils;
import unnamed.NetStatsUpdater;
import unnamed.LayoutIds;
import unnamed.SystemUiVisibilityListener;
import androidx.appcompat.app.ActionBar;
import unnamed.ChatListAdapter;
import unnamed.DispatchRunnable3;
import unnamed.HudViewPositioner;
import unnamed.DispatchRunnable4;
import unnamed.ExpiryCountDownTimer;
import unnamed.AccessibilityUtil;
import unnamed.ChatTabListener;
import unnamed.ViewAnimUtil;
import unnamed.MainActions;
import unnamed.DialogHelper;
import unnamed.ChatEventConsumer;
import unnamed.TouchListener;
import unnamed.DeferredTask;
import unnamed.AnimationEndAction;
import unnamed.BottomSheet;
import unnamed.StringResourceIds;

/**
 * Every onCreate reassigns the static view fields, so they point at the latest instance's views.
 * currentActivity is cleared in onDestroy, and several static helpers check it before reading
 * preferences.
 */
public class Main extends SDLActivity {
	/**
	 * Assigned in onCreate before the first enterFullscreen call, which hides it; that call order
	 * must be kept.
	 */
	public static ActionBar actionBarHandle;
	public Menu menu;
	
	/**
	 * Holds the SDL surface at index 0 and the effect overlay at index 1; layoutEmulatorView
	 * replaces its layout params.
	 */
	public FrameLayout surfaceContainer;
	/**
	 * Overlay view drawn above the game; layoutEmulatorView gives it a tiled bitmap background or
	 * clears it.
	 */
	public Effect effect;

	/**
	 * Its effects list is built in onCreate, and layoutEmulatorView looks entries up by label.
	 */
	public ScreenEffect effectSet;
	/**
	 * Root of the emulator screen: enterFullscreen sets system UI flags on it, and the touch
	 * controls and touch listener are attached to it.
	 */
	public static RelativeLayout emulatorLayout;
	
	/**
	 * Touch controls; their visibility follows useHardwareInput in onResume and hideChat.
	 */
	public SoftwareInputView softwareInput;

	/**
	 * Text of the first player chip; setVisibleIfText shows p1ChipView only while this view has
	 * text, and p2InfoView plays the same role for p2ChipView.
	 */
	public static TextView matchInfoView;
	public static TextView p2InfoView;               

	public static ViewGroup p1ChipView;               
	public static ViewGroup p2ChipView;
	public static ImageView p1FlagView;               
	public static ImageView p1RankView;
	public static ImageView p2FlagView;               
	public static ImageView p2RankView;
	public static TextView p1ClanView;                
	public static TextView p2ClanView;

	/**
	 * Cleared in picture-in-picture; while it is false, updateHudVisibility hides the player and
	 * spectator chips.
	 */
	public static boolean uiVisible = true;

	/**
	 * Score chip and its parts; setAnimatedText animates text into them with scoreFxView as the
	 * effects layer.
	 */
	public static ViewGroup scoreInfoView;
	public static TextView scoreP1View;
	public static TextView scoreSepView;
	public static TextView scoreP2View;
	public static SetPipsView setsP1View;
	public static SetPipsView setsP2View;
	public static ScoreFxView scoreFxView;

	public static TextView spectatorsInfoView;

	public static TextView statsInfoView;

	public static NetStatsGraphView netStatsGraphView;

	public static TextView movelistPinView;

	/**
	 * While this view is visible, dispatchKeyEvent gives every key to it instead of the game.
	 */
	public static HudEditView hudEditView;

	/**
	 * Base text sizes in pixels, read once from the layout in onCreate. applyHudScale always
	 * multiplies these bases, so repeated scale changes do not compound.
	 */
	public float matchTextSize;
	public float spectatorTextSize;
	public float statsTextSize;
	public float scoreTextSize;
	public float scoreSepTextSize;
	public float clanTextSize;
	public float movelistTextSize;
	/**
	 * Indexed by the HUD scale preference clamped to 0..5; a stored level of 9 maps to the last
	 * entry, 1.75.
	 */
	public static final float[] hudScales = {0.6f, 0.8f, 1.0f, 1.25f, 1.5f, 1.75f};
	
	public static Main currentActivity;
	public Display display;	
	/**
	 * Restarted as a 15 second countdown with 1 second ticks on every options-menu selection in a
	 * netplay session.
	 */
	public ExpiryCountDownTimer menuCountdown;
	// ----- Quark chat -----
	public static boolean stopOnDestroy = false;
	/**
	 * Landscape chat panel taken from the layout; stays null offline or when the layout has no
	 * such view.
	 */
	public View chatPanelView;           
	/**
	 * Portrait chat sheet: showChat creates a new one each time and hideChat dismisses and drops
	 * it.
	 */
	public BottomSheetDialog chatSheet;  
	public RecyclerView chatList;
	public ChatListAdapter playersAdapter;
	public ChatListAdapter spectatorsAdapter;
	public TabLayout chatTabs;
	public EditText chatInput;
	public FrameLayout chatButtons;
	public ReactionAnimationView reactionView;
	public PopupWindow reactionPopup;
	public TextView badgePlayers;
	public TextView badgeSpectators;
	/**
	 * Set in onCreate from the command line. isQuark is true for a "quark:" line other than
	 * training; isServed, isStream and isReplay come from their own markers, and a replay also
	 * sets isStream.
	 */
	public static boolean isQuark;
	public static boolean isReplay;
	public static boolean isServed;
	public static boolean isStream;
	/**
	 * Returned directly by canChat for served sessions.
	 */
	public static boolean spectatorChatAllowed = true;
	public static final ArrayList pendingChat = new ArrayList();
	public static long startTimeMillis;
	/**
	 * True while the chat panel or sheet is showing; showChat sets it and hideChat clears it
	 * before any view work.
	 */
	public boolean chatOpen = false;
	public final ArrayList playerNames = new ArrayList();
	public final ArrayList spectatorNames = new ArrayList();
	/**
	 * Either "players" or "spectators"; it picks the socket event sendChatMessage emits and the
	 * unread counter showChat resets.
	 */
	public String chatTab = "players";

	public View spectatorChipsScroll;

	public LinearLayout spectatorChips;

	/**
	 * Spectator names shown as chips; notifySpectatorsWatching compares incoming names against it
	 * to find newcomers.
	 */
	public final ArrayList spectatorList = new ArrayList();
	public int playerUnread = 0;
	public int spectatorUnread = 0;

	/**
	 * Sent as the "target" field of every reaction, with reactionEmoji appended to the P1/P2
	 * button labels.
	 */
	public String reactionTarget = "p1";
	public String reactionEmoji = "❤️";
	public TextView reactionP1Button;
	public TextView reactionP2Button;

	/**
	 * Served netplay session built on the shared socket with the port from the command line;
	 * closed and cleared in onDestroy.
	 */
	public static EmulatorSession emulatorSession;

	/**
	 * While true, onKeyDown consumes every key, and dispatchKeyEvent consumes everything except
	 * the system keys and pointer events it hands on first.
	 */
	public static boolean inputBlocked = false;

	/**
	 * Replays always allow chat, served sessions follow spectatorChatAllowed, and non-stream
	 * sessions always allow it. For a stream, the method finds the room whose roomId equals
	 * quarkRoom in the data store, holding the store's lock while scanning. A player is skipped
	 * when null, without an id, the local user by id or username, or listed in the social cache by
	 * id or username. Any other player blocks chat if friends_only is set locally or that player
	 * is friends-only. When no room matches, chat is allowed.
	 */
	public final boolean canChat() {
		if (isReplay) return true;
		if (isServed) return Main.spectatorChatAllowed;
		if (!isStream) return true;

		ActivityHost mgr = ChatApplication.dataStore;
		RoomInfo room = null;
		if (mgr != null && quarkRoom != null) {
			synchronized (mgr) {
				for (Object value : ((HashMap) mgr.map).values()) {
					RoomInfo r = (RoomInfo) value;
					if (quarkRoom.equals(r.roomId)) {
						room = r;
						break;
					}
				}
			}
		}

		if (room != null) {

			// The friends_only flag comes from the SharedPreferences held by a ChallengeController
			// built for this context, and defaults to false.
			boolean isOffline = ((SharedPreferences) new ChallengeController(this, 14)
					.preferences).getBoolean("friends_only", false);

			SocialManager social = ChatApplication.sessionCaches;
			String username = ChatApplication.username;
			ArrayList players = new ArrayList();
			players.add(room.player1);
			players.add(room.player2);
			if (room.extraPlayers != null) {
				players.addAll(room.extraPlayers);
			}
			for (Object player : players) {
				User u = (User) player;
				if (u == null || u.getId() == null) continue;
				if (username != null && (username.equalsIgnoreCase(u.getId()) || username.equalsIgnoreCase(u.getUsername()))) continue;

				if (social != null) {
					if (((HashMap) social.primary).containsKey(u.getId())) continue;
					if (u.getUsername() != null && ((HashMap) social.primary).containsKey(u.getUsername())) continue;
				}

				// Example: with friends_only off, a stranger who is not friends-only is skipped,
				// while the same stranger with friends-only set makes this return false.
				if (!isOffline && !u.isFriendsOnly()) continue;
				return false;
			}
		}

		return true;
	}

	/**
	 * Chips show only on the spectators tab and only when at least one spectator is listed; the
	 * method does nothing before bindChatViews has found the scroll view.
	 */
	public final void updateSpectatorVisibility() {
		if (spectatorChipsScroll == null) return;
		boolean shouldShow = false;
		if (!spectatorList.isEmpty() && "spectators".equals(chatTab)) {
			shouldShow = true;
		}
		spectatorChipsScroll.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
	}

	public static UtilityMessage toastHelper;
	/**
	 * Set by whichever runs first, onDestroy or the picture-in-picture teardown, so only one
	 * "Emu-Stop" thread starts; onCreate clears it after waiting for that thread.
	 */
	public static volatile boolean stopRequested = false;

	/**
	 * Created in onCreate and read by static helpers, so those helpers need an activity to have
	 * been created first.
	 */
	public static EmuPreferences prefs;

	public String[] arguments;
	
	/**
	 * Defaults used until onCreate reads the ROM info; viewWidth and viewHeight set the aspect
	 * ratio in layoutEmulatorView.
	 */
	public static int padType = 4;
	public static int nativeWidth = 320;
	public static int nativeHeight = 240;
	public static int viewWidth = 320;
	public static int viewHeight = 240;

	public static boolean portrait;

	/**
	 * Clears the pip labels and the vs-hidden flag and hides both pip views; onCreate calls it so
	 * a new session starts without the previous set state.
	 */
	public static void resetSetPips() {
		vsHidden = false;
		pipsLabelOne = null;
		pipsLabelTwo = null;
		if (setsP1View != null) setsP1View.setVisibility(View.GONE);
		if (setsP2View != null) setsP2View.setVisibility(View.GONE);
	}

	/**
	 * Optional target aspect for the fit screen mode; while either value is 0, layoutEmulatorView
	 * uses the view's own ratio. onCreate resets both.
	 */
	public static int fitWidth = 0;
	public static int fitHeight = 0;

	/**
	 * Volatile because the main thread reads and joins it in onCreate while the thread itself runs
	 * elsewhere.
	 */
	public static volatile Thread stopThread;
	/**
	 * Guards autoSaveState so it saves at most once per activity instance.
	 */
	public boolean autoSaved = false;
	/**
	 * CRC-32 of the patch file, computed in onCreate; it stays 0 without a patch and goes into the
	 * auto-save file name.
	 */
	public long romCrc = 0;

	public boolean launched = false;

	/**
	 * Dropped on every configuration change, since it belongs to the old layout.
	 */
	public int[] cachedLayout = null;

	public long lastEventTime = 0;

	public static volatile boolean loaded = false;

	/**
	 * Raw "cmd" extra from the intent; the session flags, native arguments and room id are all
	 * parsed from it.
	 */
	public static String cmdLine;
	/**
	 * Room id parsed from the third comma field of the command line; cleared in onDestroy.
	 */
	public static String quarkRoom = null;

	/**
	 * When set, onDestroy clears it and starts it from the application context, so a new session
	 * can follow this one.
	 */
	public static volatile Intent relaunchIntent = null;

	/**
	 * The previous ping sample; updateNetStats colours ping by its change from this value, not by
	 * the ping itself.
	 */
	public static int lastPing = 0;
	public static int lastStatValue = 0;

	public static final Handler mainHandler = new Handler();
	/** The frame the core last reported while loading; frameGate keeps its message over the game. */
	public static int lastFrame;
	public static final Runnable frameGate = () -> { if (toastHelper != null && toastHelper.messageView != null) toastHelper.messageView.bringToFront(); };
	public static final ListenerRegistry listenerRegistry = new ListenerRegistry(3);
	
	/**
	 * A paused core is resumed first, then emustop is sent and the SDL thread is joined for at
	 * most 2 seconds. The thread reference is cleared even when the thread is still alive after
	 * the wait, so later checks see no running thread.
	 */
	public static void stopEmulator(){
		if(SDLJni.ispaused()==1){
			resumeEmulator();
		}
		SDLJni.emustop();
		if (SDLActivity.mSDLThread != null){
			Utility.log("Emulator thread is running, waiting for it to finnish...");
			try{
				SDLActivity.mSDLThread.join(2000);
			}catch(Exception e){
				Utility.loge("Problem stopping thread: " +e);
			}
			if(SDLActivity.mSDLThread != null && SDLActivity.mSDLThread.isAlive()) {
				Utility.loge("SDL thread did not exit within 2s — detaching");
			}
			SDLActivity.mSDLThread=null;
		}else{
			Utility.log("Emulator thread not running");
		}
		System.gc();
		System.runFinalization();
	}

	/**
	 * While set, updateVsLabel leaves the separator text alone; resetSetPips clears it.
	 */
	public static boolean vsHidden = false;
	public static String pipsLabelOne = null;
	public static String pipsLabelTwo = null;
	public static String vsLabel = null;
	/**
	 * When false, updateVsLabel blanks the separator; when true it shows vsLabel, or "VS" if no
	 * label was given.
	 */
	public static boolean hasVsLabel = false;

	public static String lastStatusOne = null;
	public static String lastStatusTwo = null;

	public static final String waitMessage = "Please wait...";

	/**
	 * Matches "score - FTn - score" with any spacing and in any case: "2 - ft3 - 1" gives groups
	 * 2, 3 and 1.
	 */
	public static final Pattern scorePattern = Pattern.compile(
			"^\\s*(\\d+)\\s*-\\s*FT(\\d+)\\s*-\\s*(\\d+)\\s*$",
			Pattern.CASE_INSENSITIVE);
	/**
	 * Two numbers separated by a dash, so " 3-0 " gives 3 and 0.
	 */
	public static final Pattern plainScorePattern = Pattern.compile(
			"^\\s*(\\d+)\\s*-\\s*(\\d+)\\s*$");
	/**
	 * "P1 OXO | XO P2" gives "OXO" and "XO". Each side needs at least one O or X (either case),
	 * and whitespace must separate the P1 and P2 markers from the marks.
	 */
	public static final Pattern pipsPattern = Pattern.compile(
			"^\\s*P1\\s+([OX]+)\\s*\\|\\s*([OX]+)\\s+P2\\s*$",
			Pattern.CASE_INSENSITIVE);

	public static final Pattern digitsPattern = Pattern.compile("(\\d+)");

	/**
	 * Skips unchanged text unless immediate is true, and immediate also skips animation. The
	 * animation is the registry entry at the score-animation preference index; index 0, or one
	 * outside the array, resets the view's animation state and sets the text directly. prefs must
	 * be set whenever currentActivity is non-null.
	 */
	public static void setAnimatedText(TextView view, String newText, String oldText, boolean immediate) {
		if (view == null || newText == null) return;
		if (!immediate && newText.equals(oldText)) return;

		Animation2 anim = null;
		if (!immediate && currentActivity != null) {
			int idx = prefs.getScoreAnim();
			if (idx > 0 && idx < ScoreAnimationRegistry.ANIMATIONS.length) {
				anim = ScoreAnimationRegistry.ANIMATIONS[idx];
			}
		}

		if (anim == null) {
			ScoreAnimationRegistry.resetAfterAnimation(view);
			view.setText(newText);
		} else {
			anim.animateText(view, newText, scoreFxView);
		}
	}

	/**
	 * wasHidden is read before setVisibleIfText, so only a hidden-to-visible change animates. A
	 * chip that stays hidden because scoreP1View is empty is rejected inside animateShowView.
	 */
	public static void animateScoreInfo() {
		// Flip the score chip in when it becomes visible
		boolean wasHidden = scoreInfoView != null && scoreInfoView.getVisibility() != View.VISIBLE;
		setVisibleIfText(scoreInfoView, true, scoreP1View);
		if (!wasHidden) return;
		boolean anim = currentActivity != null && prefs.getScoreAnim() != 0;
		animateShowView(scoreInfoView, anim);
	}

	/**
	 * Flips the view from -90 degrees about X to flat while fading from half to full alpha over
	 * 300 ms with an overshoot. It is measured with unspecified specs first, so the pivot uses its
	 * natural width even before layout; the width is floored at 1. Pending animations are
	 * cancelled, so a repeated call restarts from the initial pose.
	 */
	private static void animateShowView(View view, boolean anim) {
		if (view == null || view.getVisibility() != View.VISIBLE) return;
		if (!anim) {
			ViewAnimUtil.showInstantly(view);
			return;
		}
		view.animate().cancel();
		// Camera distance scales with screen density, so the X rotation's perspective looks alike
		// across densities.
		view.setCameraDistance(8000f * view.getResources().getDisplayMetrics().density);
		int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(wSpec, hSpec);
		ViewAnimUtil.setPivotForWidth(Math.max(view.getMeasuredWidth(), 1), view);
		view.setScaleX(1f);
		view.setRotationX(-90f);
		view.setAlpha(0.5f);
		view.animate()
				.rotationX(0f)
				.alpha(1f)
				.setDuration(300L)
				.setInterpolator(new OvershootInterpolator(1.4f))
				.withEndAction(new AnimationEndAction(1, view))
				.start();
	}

	/**
	 * Widths are synced first, so both player chips share one width before their visibility is
	 * set.
	 */
	public static void updateHudVisibility() {
		syncHudWidths();
		setVisibleIfText(p1ChipView, uiVisible, matchInfoView);
		setVisibleIfText(p2ChipView, uiVisible, p2InfoView);
		setVisibleIfText(spectatorsInfoView, uiVisible, spectatorsInfoView);
	}

	/**
	 * Hidden views become INVISIBLE rather than GONE, so they keep their layout space and
	 * neighbours do not shift. Null or empty text hides the view even when preferVisible is true.
	 */
	public static void setVisibleIfText(View v, boolean preferVisible, TextView tv) {
		if (v == null) return;
		boolean shouldShow = preferVisible && tv != null && tv.getText() != null && tv.getText().length() > 0;
		v.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * True when the hardware-input preference equals 1 or the session is a stream; requires prefs.
	 */
	public static boolean useHardwareInput() {
		return prefs.useHwInput() == 1 || isStream;
	}

	/**
	 * Parses "actual/target|ping|rb|rift|local|remote" and colours each value green, yellow or
	 * red. For "59.8/60|50|2|6|-1|12" the fps gap is 0.2 (green), rift 6 is yellow, remote 12 is
	 * red, and 50 ms shows as 3.0 frames. A line with missing fields or non-numbers throws out of
	 * this method.
	 */
	public static void updateNetStats(String line) {
		String[] parts = line.split("\\|");
		String[] fps = parts[0].split("/");
		double fpsActual = Double.parseDouble(fps[0]);
		double fpsTarget = Double.parseDouble(fps[1]);
		int ping = Integer.parseInt(parts[1]);
		int rb = Integer.parseInt(parts[2]);
		int rift = Integer.parseInt(parts[3]);
		int localRb = Integer.parseInt(parts[4]);
		int remoteRb = Integer.parseInt(parts[5]);

		int pingDelta = Math.abs(ping - lastPing);
		lastPing = ping;
		double diff = Math.abs(fpsTarget - fpsActual);

		int fpsColor = diff <= 0.5 ? 0xFF00FF00 : diff <= 1.0 ? 0xFFFFFF00 : 0xFFFF0000;
		int pingColor = pingDelta <= 10 ? 0xFF00FF00 : pingDelta <= 20 ? 0xFFFFFF00 : 0xFFFF0000;
		int riftColor = rift <= 4 ? 0xFF00FF00 : rift <= 9 ? 0xFFFFFF00 : 0xFFFF0000;
		int rbColor = rb <= 4 ? 0xFF00FF00 : rb <= 9 ? 0xFFFFFF00 : 0xFFFF0000;
		// Local and remote rollback can be negative, so their magnitude is graded.
		int localRbColor = Math.abs(localRb) <= 4 ? 0xFF00FF00 : Math.abs(localRb) <= 9 ? 0xFFFFFF00 : 0xFFFF0000;
		int remoteRbColor = Math.abs(remoteRb) <= 4 ? 0xFF00FF00 : Math.abs(remoteRb) <= 9 ? 0xFFFFFF00 : 0xFFFF0000;

		// The ping is converted to frames of 16.6667 ms and rounded to one decimal: 50 / 16.6667 ×
		// 10 ≈ 29.99, which rounds to 30 and gives 3.0.
		float frames = Math.round((ping / 16.6667f) * 10) / 10f;
		StringBuilder sb = new StringBuilder();
		sb.append("Fps: ").append(fpsActual).append("/").append(fpsTarget)
				.append("\nPing: ").append(ping).append("ms (").append(frames).append("f)")
				.append("\nRB: ").append(rb)
				.append("f\nRift: ").append(rift)
				.append("f\nLocal: ").append(localRb)
				.append("f\nRemote: ").append(remoteRb).append("f\n");
		SpannableString ss = new SpannableString(sb.toString());
		String str = ss.toString();
		// Spans are placed by walking the lines: start is a line's offset in the whole text, s is
		// its end, and cParent skips the label, the colon and the space. For "Ping: 50ms (3.0f)",
		// the label "Ping" gives cParent 6, so the colour starts at "50".
		String[] lines = str.split("\n");
		int start = 0;
		for (String l : lines) {
			int s = l.length() + start;
			int cParent = 2 + l.split(":")[0].length();
			if (l.startsWith("Fps")) {
				ss.setSpan(new ForegroundColorSpan(fpsColor), start + cParent, s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (l.startsWith("Ping")) {
				ss.setSpan(new ForegroundColorSpan(pingColor), start + cParent, s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (l.startsWith("RB")) {
				ss.setSpan(new ForegroundColorSpan(rbColor), start + cParent, s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (l.startsWith("Rift")) {
				ss.setSpan(new ForegroundColorSpan(riftColor), start + cParent, s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (l.startsWith("Local")) {
				ss.setSpan(new ForegroundColorSpan(localRbColor), start + cParent, s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (l.startsWith("Remote")) {
				ss.setSpan(new ForegroundColorSpan(remoteRbColor), start + cParent, s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The extra 1 steps over the newline that split removed.
			start = s + 1;
		}
		// The spannable is applied through View.post, which runs it on the UI thread, so the
		// parsing can happen on another thread; the graph gets rift and both rollback values the
		// same way.
		statsInfoView.post(new DispatchRunnable4(ss, 1));

		if (netStatsGraphView != null) {
			netStatsGraphView.post(new NetStatsUpdater(rift, localRb, remoteRb));
		}
	}
	/**
	 * The text goes through TextSanitizer first; a null result clears the text and makes the view
	 * GONE, and anything else is shown.
	 */
	public static void setTextOrHide(TextView tv, String s) {
		if (tv == null) return;
		String sanitized = TextSanitizer.sanitize(s);
		tv.setText(sanitized == null ? "" : sanitized);
		tv.setVisibility(sanitized == null ? View.GONE : View.VISIBLE);
	}

	public static void updateVsLabel() {
		if (scoreSepView == null || Main.vsHidden) return;
		String vs = "";
		if (hasVsLabel) {
			vs = vsLabel != null ? vsLabel : "VS";
		}
		scoreSepView.setText(vs);
	}

	/**
	 * The graph needs both the visible flag and the graph preference, and the same graph decision
	 * is passed to the native side.
	 */
	public static void setNetStatsVisible(boolean visible) {
		statsInfoView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		boolean showGraph = visible && prefs.showNetStatsGraph();
		netStatsGraphView.setVisibility(showGraph ? View.VISIBLE : View.INVISIBLE);
		SDLJni.setShowNetStatsGraph(showGraph);
	}

	/**
	 * Gives both player texts the wider of their two text widths so the chips line up; when both
	 * are empty the width is 0 and they go back to WRAP_CONTENT. Layout params are reassigned only
	 * when the width changes, which avoids needless relayout requests.
	 */
	public static void syncHudWidths() {
		if (matchInfoView == null || p2InfoView == null) return;
		int w = Math.max(measureTextWidth(matchInfoView), measureTextWidth(p2InfoView));
		{
			TextView tv = matchInfoView;
			ViewGroup.LayoutParams lp = tv.getLayoutParams();
			if (lp != null) {
				int targetW = (w > 0) ? w : ViewGroup.LayoutParams.WRAP_CONTENT;
				if (lp.width != targetW) {
					lp.width = targetW;
					tv.setLayoutParams(lp);
				}
			}
		}
		{
			TextView tv = p2InfoView;
			ViewGroup.LayoutParams lp = tv.getLayoutParams();
			if (lp != null) {
				int targetW = (w > 0) ? w : ViewGroup.LayoutParams.WRAP_CONTENT;
				if (lp.width != targetW) {
					lp.width = targetW;
					tv.setLayoutParams(lp);
				}
			}
		}
	}

	/**
	 * Single-line width of the text in the view's paint, rounded up, plus compound padding, which
	 * covers padding and any compound drawable; empty text gives 0.
	 */
	public static int measureTextWidth(TextView tv) {
		CharSequence text = tv.getText();
		if (text == null || text.length() == 0) return 0;
		float textWidth = android.text.Layout.getDesiredWidth(text, tv.getPaint());
		return (int) Math.ceil(textWidth) + tv.getCompoundPaddingLeft() + tv.getCompoundPaddingRight();
	}

	/**
	 * Hides the status bar, navigation bar and action bar in sticky immersive mode. Outside
	 * netplay it also resumes the core, so regaining window focus with chat closed restarts a
	 * paused game.
	 */
	public static void enterFullscreen(){
		emulatorLayout.setSystemUiVisibility(
		View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
		View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
		View.SYSTEM_UI_FLAG_FULLSCREEN|
		View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		actionBarHandle.hide();
		if(!isQuark) resumeEmulator();
	}
	/**
	 * Acts only when the core is not already paused. Pausing also mutes the core and pauses a
	 * running HUD timer, marking it paused so that resumeEmulator resumes only timers paused here.
	 */
	public static void pauseEmulator(){
		if(SDLJni.ispaused() != 1){
			SDLJni.pauseemu();
			SDLJni.emumute(true);
			Main a = Main.currentActivity;
			if (a != null) {
				DraggableHolder hv = a.hudController;
				if (hv != null && hv.view != null && hv.running) {
					hv.paused = true;
					hv.pause();
				}
			}
		}
	}
	/**
	 * Acts only when the core reports paused. Audio is unmuted only when the mute preference is
	 * off; with it on, the core stays muted from pauseEmulator. The HUD timer resumes only if
	 * pauseEmulator marked it paused.
	 */
	public static void resumeEmulator(){
		if(SDLJni.ispaused() != 0){
			SDLJni.resumeemu();
			if(!prefs.mute()){SDLJni.emumute(prefs.mute());}
			Main a = Main.currentActivity;
			if (a != null) {
				DraggableHolder hv = a.hudController;
				if (hv != null && hv.view != null && hv.paused) {
					hv.paused = false;
					hv.resume();
				}
			}
		}
	}

	/**
	 * Emits the join for quarkRoom on the shared socket; failures are logged, not thrown.
	 */
	public static void joinQuarkRoom() {
		if (quarkRoom == null) return;
		try {
			ChatApplication.instance.socket.emit("fba-join-quark", quarkRoom);
		} catch (Exception e) {
			Utility.loge("fba-join-quark emit failed: " + e.getMessage());
		}
	}

	@Override
	public final void setOrientationBis(int i, int i1, boolean b, String s) {

	}

	/**
	 * Sizes the surface container for the screen-size preference, applies the overlay effect and
	 * then reinitialises native video. It needs display, surfaceContainer, effect, effectSet and
	 * softwareInput, all of which onCreate sets before its first call. The mode ordinal selects
	 * native size, double size, a 4:3 fit, a fit to fitWidth/fitHeight, or, for anything else,
	 * match-parent.
	 */
	public final void layoutEmulatorView() {
		int lastLayout = getResources().getConfiguration().orientation;
		float ratio, dwidth = 0, dheight = 0, fit;
		ratio = ((float)viewWidth/viewHeight);
		
		float mDwidth  = (float) display.getWidth();
		float mDheight = (float) display.getHeight();
		
		// Example: with fitWidth 0, fit stays at the view ratio, such as 384/224 ≈ 1.714.
		fit = fitWidth > 0 && fitHeight > 0 ? ((float)fitWidth/fitHeight) : ratio;
		
		Utility.log("Display: " + (int) mDwidth + "x" + (int) mDheight +"(ratio:"+ratio+", fit:"+fit+")");
		
		switch(Strings.ordinal(Strings.modes(5)[prefs.getScreenSize()])){
			case 0:
				dwidth  = viewWidth;
				dheight = viewHeight;
				break;
			// Example: a 384-wide view doubles to 768; on a display 720 wide that overflows, so
			// the preference is set to 3 and the layout is recomputed in that mode.
			case 1:
				dwidth = viewWidth*2;
				dheight = viewHeight*2;
				if(dwidth > mDwidth) {
					prefs.setScreenSize(3);
					layoutEmulatorView();
					return;
				}
				break;
			case 2:
				// Forces 4:3, limited by width when a full-height 4:3 box would be too wide. On
				// 1920x1080, 1080 × 4/3 = 1440 fits, giving 1440x1080.
				if(( mDheight * (ratio=(float)(4./3.)) )>mDwidth) {
					dwidth  = mDwidth;
					dheight = mDwidth/ratio;
				}else{
					dwidth  = mDheight * ratio;
					dheight = display.getHeight();
				}
				break;
			case 3:
				// Same rule with fit: on 1920x1080 with fit 1.714, 1080 × 1.714 ≈ 1851 fits,
				// giving about 1851x1080.
				if(( mDheight * fit )>mDwidth) {
					dwidth  = mDwidth;
					dheight = mDwidth/fit;
				}else{
					dwidth  = mDheight * fit;
					dheight = display.getHeight();
				}
				break;
			// -1 equals LayoutParams.MATCH_PARENT, so the container fills its parent. Weight 1
			// below lets it take the remaining space, while fixed sizes use weight 0.
			default:
				dwidth = -1;
				dheight = -1;
		}
		int iw = (int)dwidth;
		int ih = (int)dheight;
		float weight = 1;

		Utility.log("View: " + iw + "x" + ih);

		if(iw == -1)
			weight = 1;
		else
			weight = 0;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iw, ih);
		params.weight = weight;
		// The surface sticks to the top only when both the device and the game are portrait;
		// otherwise it is centred vertically.
		params.gravity = Gravity.CENTER_HORIZONTAL | (lastLayout == Configuration.ORIENTATION_PORTRAIT && portrait?Gravity.TOP:Gravity.CENTER_VERTICAL);
		
		surfaceContainer.setLayoutParams(params);
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		Effect tmpEffect = effect;
		ScreenEffect tmpEffectSet = effectSet;
		// Looks the preferred effect up by label and falls back to entry 0, "none", when no label
		// matches.
		String fastLabel = prefs.getEffectFast();
		ScreenEffect fastEffect = (ScreenEffect) tmpEffectSet.effects.get(0);
		java.util.ArrayList list = tmpEffectSet.effects;
		for(int i=0; i < list.size(); ++i){
			if(fastLabel.contentEquals(((ScreenEffect)list.get(i)).label)){
				fastEffect = (ScreenEffect)list.get(i);
				break;
			}
		}
		// The preference is read again through the Effect view's own prefs object; "none" clears
		// the overlay.
		if(tmpEffect.prefs.getEffectFast().contentEquals("none")){
			tmpEffect.setBackgroundDrawable(null);
			tmpEffect.setLayoutParams(frameParams);
		}else{
			// The overlay bitmap tiles in both directions across the surface; the twisty effect is
			// drawn at alpha 75 of 255.
			Bitmap effectBitmap = BitmapFactory.decodeResource(tmpEffect.getResources(), fastEffect.id);
			BitmapDrawable effectDrawable = new BitmapDrawable(effectBitmap);
			effectDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			if(fastEffect.label.contentEquals("twisty")) {
				effectDrawable.setAlpha(75);
			}
			tmpEffect.setBackgroundDrawable(effectDrawable);
			tmpEffect.setLayoutParams(frameParams);
		}
		
		softwareInput.requestLayout();
		SDLJni.vidInit();
	}
	
	@Override
	public final String[] getLibraries() {
		return new String[] {
			"emu"
		};
	}

	/**
	 * Returns the arguments built in onCreate; they stay null if onCreate stopped because the
	 * native libraries failed to load.
	 */
	@Override
	public final String[] getArguments() {
		return arguments;
	}

	/**
	 * Timer HUD; pauseEmulator, resumeEmulator and onDestroy change its running and paused flags
	 * directly.
	 */
	public DraggableHolder hudController;
	public PadInputHandler pad1Input;
	public PadInputHandler pad2Input;

	/**
	 * Device ids for players one and two, with -1 meaning unassigned; registerInputDevice fills
	 * them as events arrive.
	 */
	public int player1Device = -1;
	public int player2Device = -1;
	/**
	 * Device ids found unusable (gone, not a gamepad or joystick, or virtual); they are never
	 * checked again.
	 */
	public final HashSet ignoredDevices = new HashSet();
	public final android.os.Handler uiHandler = new android.os.Handler();
	public final ChallengeController gestureDispatcher = new ChallengeController(1);

	/**
	 * Gives a physical gamepad or joystick a player slot on its first event; ids of 0 or below and
	 * ids already assigned return at once. A device whose descriptor matches the one saved for
	 * player two takes slot two if it is free, then a match for player one takes slot one;
	 * otherwise the first free slot wins. Assigning a second pad while the touch controls are
	 * showing switches hardware input on in preferences and hides the touch controls.
	 */
	public final void registerInputDevice(int deviceId) {
		if (deviceId <= 0 || deviceId == player1Device || deviceId == player2Device) return;
		if (ignoredDevices.contains(deviceId)) return;
		InputDevice device = InputDevice.getDevice(deviceId);
		if (device == null) {
			ignoredDevices.add(deviceId);
			return;
		}
		int sources = device.getSources();
		if ((sources & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD
				&& (sources & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
			ignoredDevices.add(deviceId);
			return;
		}
		// Skip virtual input devices
		if (device.isVirtual()) {
			ignoredDevices.add(deviceId);
			return;
		}
		String descriptor = device.getDescriptor();
		String saved1 = prefs.getControllerDescriptor(0);
		String saved2 = prefs.getControllerDescriptor(1);
		// Player two's saved descriptor is checked first, so a pad saved for player two that
		// connects first does not land in slot one.
		if (descriptor.equals(saved2) && player2Device == -1) {
			player2Device = deviceId;
		} else if (descriptor.equals(saved1) && player1Device == -1) {
			player1Device = deviceId;
		} else if (player1Device == -1) {
			player1Device = deviceId;
		} else if (player2Device == -1) {
			player2Device = deviceId;
			if (softwareInput != null && softwareInput.isShown()) {
				prefs.useHwInput(true);
				softwareInput.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Order matters: system keys and mouse or touchpad events reach the superclass before the
	 * input block applies. Then come the menu/escape toggle, HUD edit mode, and finally the chat
	 * or touch-control check and controller routing.
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Vol keys: handled by system
		int kc = event.getKeyCode();
		if (kc == 25 || kc == 24) return super.dispatchKeyEvent(event);
		// These key codes are also left to the superclass.
		if (kc == 27 || kc == 168 || kc == 169 || kc == 120) return super.dispatchKeyEvent(event);
		if (event.isFromSource(InputDevice.SOURCE_MOUSE) || event.isFromSource(InputDevice.SOURCE_TOUCHPAD)) return super.dispatchKeyEvent(event);
		// Chat block
		if (inputBlocked) {
			return true;
		}
		// Menu / Escape key
		if (kc == KeyEvent.KEYCODE_MENU || kc == KeyEvent.KEYCODE_ESCAPE) {
			// Acts on key-up only but consumes both halves, so the key-down never reaches the
			// game.
			if (event.getAction() == KeyEvent.ACTION_UP) toggleChat();
			return true;
		}
		// Edit mode
		if (hudEditView != null && hudEditView.getVisibility() == View.VISIBLE) {
			// Only key-down events in edit mode move the selection, but while the overlay is
			// visible every key is consumed, even outside edit mode.
			if (event.getAction() == KeyEvent.ACTION_DOWN && hudEditView.editMode) {
				switch (kc) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						hudEditView.moveSelection(-hudEditView.moveStep(), 0); break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						hudEditView.moveSelection(hudEditView.moveStep(), 0); break;
					case KeyEvent.KEYCODE_DPAD_UP:
						hudEditView.moveSelection(0, -hudEditView.moveStep()); break;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						hudEditView.moveSelection(0, hudEditView.moveStep()); break;
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_BUTTON_A:
					case KeyEvent.KEYCODE_DPAD_CENTER: {
						// Select the next visible HUD item after the current selection
						ArrayList list = hudEditView.items;
						// The new start is one past the last selected item in list order. Example:
						// with items p1, p2, spectators and score and p2 selected, the start is 2,
						// and if spectators has zero size the loop settles on score. With score
						// selected the start is 4, and the modulo wraps to p1.
						int startIdx = 0;
						if (!hudEditView.selected.isEmpty()) {
							for (int i = 0; i < list.size(); i++) {
								if (hudEditView.selected.contains(list.get(i))) startIdx = i + 1;
							}
						}
						hudEditView.selected.clear();
						for (int i = 0; i < list.size(); i++) {
							HudViewPositioner item = (HudViewPositioner) list.get((startIdx + i) % list.size());
							// Items not yet laid out (zero width or height) are skipped; if none
							// is laid out, the selection stays empty.
							if (item.view.getWidth() > 0 && item.view.getHeight() > 0) {
								hudEditView.selected.add(item);
								break;
							}
						}
						hudEditView.invalidate();
						if (hudEditView.selectionChangedListener != null) hudEditView.selectionChangedListener.run();
						return true;
					}
					default: return true;
				}
				return true;
			}
		} else {
			int devId = event.getDeviceId();
			// Open chat blocks game input only in netplay sessions.
			boolean isQuarkChatOpen = chatOpen && isQuark;
			// If we're on the in-emulator software-keyboard bar OR in Quark chat,
			// back button minimises the app instead of opening the options sheet.
			if (softwareInput.isShown() || isQuarkChatOpen) {
				// Back on key-up leaves the app: it enters picture-in-picture when that preference
				// is on and the API level is 26 or higher, and otherwise moves the task to the
				// background.
				if (kc == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if (prefs.pip() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
						enterPip();
						return false;
					}
					moveTaskToBack(true);
					return false;
				}
				int effectiveDeviceId = event.getDeviceId();
				// && binds tighter than ||, so events with no device, or from a device that is
				// neither an assigned player nor a gamepad or joystick, go to the superclass and
				// can type into chat; controller events are swallowed here.
				if (effectiveDeviceId <= 0 || effectiveDeviceId != player1Device && effectiveDeviceId != player2Device
						&& !event.isFromSource(InputDevice.SOURCE_GAMEPAD) && !event.isFromSource(InputDevice.SOURCE_JOYSTICK)) {
					return super.dispatchKeyEvent(event);
				}
				return true;
			}
			// Back key — open quick menu for virtual devices, otherwise exit
			if (kc == KeyEvent.KEYCODE_BACK && !event.isFromSource(InputDevice.SOURCE_GAMEPAD)) {
				// Gamepad back buttons never enter this branch and reach the pad handlers instead;
				// both key halves are consumed, but only key-up acts.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (devId <= 0) {
						showOptionsSheet();
					} else {
						exitEmulator();
					}
				}
				return true;
			}
			// Register/assign controller device
			registerInputDevice(devId);
			// Dispatch to assigned gamepad
			if (devId > 0 && player2Device != -1 && devId == player2Device) {
				pad2Input.dispatchKey(kc, event);
			} else {
				pad1Input.dispatchKey(kc, event);
			}
			return true;
		}
		return true;
	}

	/**
	 * With chat closed, this opens the options sheet rather than chat; toggleChatPanel is the chat
	 * toggle.
	 */
	public final void toggleChat() {
		if (chatOpen) hideChat();
		else showOptionsSheet();
	}

	/**
	 * canChat is checked only when opening, so an open panel can always be closed.
	 */
	public final void toggleChatPanel() {
		if (!chatOpen && !canChat()) return;
		if (chatOpen) hideChat();
		else showChat();
	}

	/**
	 * While input is blocked, every key-down is consumed. Otherwise menu toggles as in
	 * dispatchKeyEvent, search is swallowed and other keys go to the superclass.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!inputBlocked) {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				toggleChat();
				return true;
			}
			if (keyCode != KeyEvent.KEYCODE_SEARCH) {
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

	/**
	 * Each motion event first registers its device, then goes to the gesture dispatcher with a new
	 * callback object, and the superclass still receives it.
	 */
	@Override
	public final boolean dispatchGenericMotionEvent(MotionEvent ev) {
		int devId = ev.getDeviceId();
		registerInputDevice(devId);
		MainActivityCallbacks sink = new MainActivityCallbacks(this);
		gestureDispatcher.dispatch(ev, sink);
		return super.dispatchGenericMotionEvent(ev);
	}

	//Load background image
	public final void loadBackgroundImage() {
		// Prefers a background chosen for this ROM in the current orientation and falls back to
		// the general one for that orientation. A missing file or a failed decode leaves the
		// layout without a background.
		RelativeLayout l = (RelativeLayout) findViewById(ViewIds.emulatorViewLayout);
		if (l == null) return;
		Bitmap original = null;
		String rom = SDLJni.rom;
		int orientation = getResources().getConfiguration().orientation;
		int landscape = orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
		File file;
		if(rom != null && !rom.isEmpty() && (file = CoroutineUtils.getSelectedBackgroundFile(this, landscape, rom)).exists()){
			original = BitmapFactory.decodeFile(file.getAbsolutePath());
		} else {
			File backgroundImageFile = CoroutineUtils.getSelectedBackgroundFile(this, landscape, null);
			if(backgroundImageFile.exists()){
				original = BitmapFactory.decodeFile(backgroundImageFile.getAbsolutePath());
			}
		}
		if(original == null){l.setBackground(null); return;}
		BitmapDrawable drawable = new BitmapDrawable(getResources(), original);
		l.setBackground(drawable);
	}

	/**
	 * Rescales each HUD text from its base size. The spectator eye icon is 1.1 times the scaled
	 * spectator text: 20 px text at scale 1.25 gives 25 px text and a 28 px icon (27.5 rounded).
	 */
	public final void applyHudScale() {
		if (matchInfoView == null) return;
		int level = prefs.getHudScale();
		float scale = hudScales[Math.max(0, Math.min(level, hudScales.length - 1))];
		matchInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, matchTextSize * scale);
		p2InfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, matchTextSize * scale);
		spectatorsInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spectatorTextSize * scale);
		float scaledTextSize = spectatorTextSize * scale;
		if (spectatorsInfoView != null) {
			Drawable d = getDrawable(DrawableIds.ic_spectator_eye);
			if (d != null) {
				// The drawable is mutated before tinting, so the shared resource drawable keeps
				// its own tint and bounds.
				d = d.mutate();
				int sz = Math.round(scaledTextSize * 1.1f);
				d.setBounds(0, 0, sz, sz);
				d.setTint(0xC2FFFFFF);
				spectatorsInfoView.setCompoundDrawablesRelative(null, null, d, null);
			}
		}
		statsInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, statsTextSize * scale);
		float scoreSize = scoreTextSize * scale;
		if (scoreP1View != null) scoreP1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreSize);
		if (scoreSepView != null) scoreSepView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreSepTextSize * scale);
		if (scoreP2View != null) scoreP2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreSize);
		if (setsP1View != null) setsP1View.setScale(scale);
		if (setsP2View != null) setsP2View.setScale(scale);
		if (p1ClanView != null) p1ClanView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clanTextSize * scale);
		if (p2ClanView != null) p2ClanView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clanTextSize * scale);
		// Widths are synced again because the text sizes changed.
		syncHudWidths();
	}

	/**
	 * Reads the pinned notation from its own preferences file, and a missing or empty one hides
	 * the pin. The size uses DialogHelper's scale table with the index clamped to 0..4 (default
	 * 1), and inline images are 1.4 times the scaled text.
	 */
	public final void loadMovelistPin() {
		if (movelistPinView == null) return;
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("movelist_pin", 0);
		String notation = prefs.getString("notation", null);
		if (notation == null || notation.isEmpty()) {
			movelistPinView.setVisibility(View.GONE);
			return;
		}
		float scale = DialogHelper.scales[Math.max(0, Math.min(DialogHelper.getPreferences(this).getInt("scale", 1), 4))];
		movelistPinView.setTextSize(TypedValue.COMPLEX_UNIT_PX, movelistTextSize * scale);
		movelistPinView.setText(SpannableTextFormatter.buildImageSpans(getResources(), notation, AssetLoader.fileFor(this, "assets"), Math.round(movelistTextSize * scale * 1.4f)));
		movelistPinView.setVisibility(View.VISIBLE);
	}

	/**
	 * Select is decoupled when the touch layout carries a select button (offline, touch input,
	 * extra button "select") or pad one has a select key mapped. A native library without this
	 * call is tolerated.
	 */
	public final void updateSelectDecoupled() {
		boolean touchSelect = !isQuark && prefs.useHwInput() != 1 && "select".equals(prefs.getExtraTouchButton());
		PadInputHandler pad = pad1Input;
		boolean padSelect = pad != null && pad.selectKey != 0;
		try {
			SDLJni.setSelectDecoupled(touchSelect || padSelect);
		} catch (UnsatisfiedLinkError ignored) {}
	}

	/**
	 * An open chat is hidden and a MainActions task posted 300 ms later; a showing options sheet
	 * is dismissed and another task posted 300 ms later. Meanwhile the surface and background are
	 * recomputed for the new configuration.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		cachedLayout = null;
		android.os.Handler handler = uiHandler;
		if (chatOpen) {
			hideChat();
			handler.postDelayed(new MainActions(this, 6), 300);
		}
		layoutEmulatorView();
		loadBackgroundImage();

		Fragment sheet = getSupportFragmentManager().findFragmentByTag("EmulatorOptionsSheet");
		if (sheet instanceof DialogFragment) {
			((DialogFragment) sheet).dismissAllowingStateLoss();
			handler.postDelayed(new MainActions(this, 7), 300);
		}
	}

	/**
	 * Also applies the mute preference and shows stats only when ping display is on in a served
	 * session; the graph also needs its own preference. Chat buttons appear for live netplay (not
	 * replays) that is a stream or uses hardware input, when chat is allowed.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_emulator, menu);
		this.menu = menu;
		prefs.getStickDeadZone();
		prefs.getMultiButtons();
		SDLJni.emumute(prefs.mute());
		statsInfoView.setVisibility(prefs.showPing() && isServed ? View.VISIBLE : View.INVISIBLE);
		netStatsGraphView.setVisibility(prefs.showPing() && prefs.showNetStatsGraph() && isServed ? View.VISIBLE : View.INVISIBLE);
		if(isServed && prefs.showPing() && prefs.showNetStatsGraph()) {
			SDLJni.setShowNetStatsGraph(true);
		}
		if(isQuark && !isReplay && (isStream || prefs.useHwInput() == 1) && canChat()) chatButtons.setVisibility(View.VISIBLE);
		return super.onCreateOptionsMenu(this.menu);
	}

	/**
	 * Any pending menu countdown is cancelled, and in netplay a new 15 second countdown starts on
	 * every selection. The options item opens the sheet, while exit and the home arrow end the
	 * session.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		CountDownTimer countdown = menuCountdown;
		if (countdown != null) {
			countdown.cancel();
		}
		if (isQuark) {
			menuCountdown = new ExpiryCountDownTimer(15000L, 1000L);
			menuCountdown.start();
		}
		int itemId = item.getItemId();
		if (itemId == ViewIds.menu_options) {
			showOptionsSheet();
			return true;
		}
		if (itemId != ViewIds.menu_exit && itemId != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		exitEmulator();
		return true;
	}

	/**
	 * Order matters: the previous stop thread is awaited and the stop flags cleared before
	 * super.onCreate starts native setup. Every field used by layoutEmulatorView and
	 * enterFullscreen is assigned before those calls.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Set the style for the menu
		setTheme(R.style.floatActionBar);
		// Wait for a previous stop thread to finish before the native side starts again
		Thread old = stopThread;
		// Waits at most 3 seconds for the previous session's stop thread; if it is still running
		// after that, startup continues anyway.
		if (old != null && old.isAlive()) {
			try { old.join(3000); } catch (InterruptedException ignored) {}
		}
		stopThread = null;
		stopRequested = false;
        super.onCreate(savedInstanceState);
        // Stop here if the native libraries failed to load
        if (mBrokenLibraries) {
           // Returns before any view or native state is set, so arguments stays null.
           return;
        }
		// Cutout compatibility
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
			DisplayCutoutHelper.setCutoutModeApi30(getWindow().getAttributes());
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			DisplayCutoutHelper.setCutoutModeApi28(getWindow().getAttributes());
		}
		// Picks the first display mode whose refresh rate rounds to 60 Hz; if none does, the
		// window keeps its default mode.
		for (android.view.Display.Mode mode : getWindowManager().getDefaultDisplay().getSupportedModes()) {
			if (Math.round(mode.getRefreshRate()) == 60) {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.preferredDisplayModeId = mode.getModeId();
				getWindow().setAttributes(params);
				break;
			}
		}
		setContentView(LayoutIds.emulator);
		display      = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_close_btn);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		try {
			ViewConfiguration.get(this).hasPermanentMenuKey();
		} catch (Exception ignored) {}

		// Analyse the intent that started this activity
		// If null, debug defaults
       	if(getIntent().getExtras() != null){
		   // When the intent has any extras, it must carry a RomInfo under "rominfo"; its view
		   // spec gives the orientation and native size.
		   String cmd = getIntent().getStringExtra("cmd");
		   cmdLine = cmd;
			RomInfo tmpRom = (RomInfo) getIntent().getSerializableExtra("rominfo");
			SDLJni.rom  = tmpRom.name;
			padType     = tmpRom.padType;
			portrait    = tmpRom.viewSpec.orientation == 1; // 1 = portrait
			nativeWidth = tmpRom.viewSpec.width;
			nativeHeight= tmpRom.viewSpec.height;
			viewWidth   = nativeWidth;
			viewHeight  = nativeHeight;
		}else{
			portrait    = true;
			padType     = 2;
			nativeWidth = 384;
			nativeHeight = 224;
			viewWidth   = 384;
			viewHeight  = 224;
			SDLJni.rom  = "19xx";
		}
		SDLJni.statespath = ChallengeController.statesPath;
		SDLJni.rompath = ChallengeController.romPath;
		SharedPreferences stateMigrationPrefs =
				getApplicationContext().getSharedPreferences(
						"SAVESTATE_MIGRATION", 0);
		// The migration runs on one background thread whenever the flag is unset; shutdown lets
		// that executor end once its single task is done.
		if (!stateMigrationPrefs.getBoolean("migrated_v2", false)) {
			ExecutorService migrationExecutor = Executors.newSingleThreadExecutor();
			migrationExecutor.execute(
					new DispatchRunnable3(7, this, stateMigrationPrefs));
			migrationExecutor.shutdown();
		}
		// For a portrait game, width and height swap (384x224 becomes 224x384), and the view size
		// follows.
		if(portrait) {
			int tmp = nativeWidth;
			nativeWidth = nativeHeight;
			nativeHeight = tmp;
			viewWidth = nativeWidth;
			viewHeight = nativeHeight;
		}
		// FBA Activity info
		currentActivity = this;
		// These statics outlive the previous activity, so each is reset for the new session.
		fitWidth   = 0;
		fitHeight  = 0;
		startTimeMillis = System.currentTimeMillis();
		launched = false;
		loaded = false;
		// Preferences
		prefs = new EmuPreferences(this);
		toastHelper = new UtilityMessage(this);

		// Entry 0, "none", is the fallback in layoutEmulatorView, and labels are matched against
		// the effect preference value, so they must stay in step with it.
		ScreenEffect createInstance = new ScreenEffect();
		ArrayList arrayList = new ArrayList();
		createInstance.effects = arrayList;
		arrayList.add(new ScreenEffect(0, "none"));
		arrayList.add(new ScreenEffect(ScreenEffect.SCANLINE_100, "scanlines_100"));
		arrayList.add(new ScreenEffect(ScreenEffect.SCANLINE_75, "scanlines_75"));
		arrayList.add(new ScreenEffect(ScreenEffect.SCANLINE_50, "scanlines_50"));
		arrayList.add(new ScreenEffect(ScreenEffect.SCANLINE_25, "scanlines_25"));
		arrayList.add(new ScreenEffect(ScreenEffect.CRT1_10, "crt1_10"));
		arrayList.add(new ScreenEffect(ScreenEffect.CRT1_25, "crt1_25"));
		arrayList.add(new ScreenEffect(ScreenEffect.CRT2_10, "crt2_10"));
		arrayList.add(new ScreenEffect(ScreenEffect.CRT2_25, "crt2_25"));
		arrayList.add(new ScreenEffect(ScreenEffect.TWISTY, "twisty"));
		effectSet = createInstance;
		getSupportActionBar().setTitle(SDLJni.rom);
		// PATCH support: add --patch <patchname> to game args if a patch is specified
		String patchName = getIntent().getStringExtra("patch");
		// Native arguments are the command line (or the ROM name) followed by "--aes" or an empty
		// string, then an optional "--patch <name>". Example: no command line, ROM "sf2" and AES
		// off give ["sf2", ""].
		ArrayList args = new ArrayList();
       	if(cmdLine != null) {
	    		args.add(cmdLine);
	    		// QUARK RECORDING support : get platform from romname
	    		if(cmdLine.contains("quark:training")) {
					args.add("--aes"); // TRAINING MODE
				} else {
					// Other command lines get "--aes" only for this one ROM name and an empty
					// argument otherwise.
					args.add(SDLJni.rom.equals("kf2k2ps2b")?"--aes":""); // FBA AES BIOS KLUDGE
				}
       	}  else {
	    		args.add(SDLJni.rom);
	    		args.add(prefs.isAES()?"--aes":"");
		}
       	if (patchName != null && !patchName.isEmpty()) {
       		args.add("--patch");
       		args.add(patchName);
       		// CRC of the patch file, used to name the auto savestate
       		try {
				// The patch is looked up by name at the top of the ROM folder tree; any failure is
				// logged and romCrc stays 0.
				ChallengeController t = new ChallengeController(this, 14);
				Uri tmpRomFolderUri = t.getFolderUri();
       			if (tmpRomFolderUri != null) {
       			  	DocumentFile romsTree = DocumentFile.fromTreeUri(this, tmpRomFolderUri);

       				if (romsTree != null) {
       					DocumentFile patchNameNode = romsTree.findFile(patchName);
       					if (patchNameNode != null && patchNameNode.isFile()) {
       						InputStream tmpRom = this.getContentResolver().openInputStream(patchNameNode.getUri());
              				if (tmpRom != null) {
              					try {
                       				CRC32 crc = new CRC32();
                       				// Reads in 16 KiB chunks until read returns 0 or -1.
                       				byte[] buf = new byte[16384];
                       				int len;
                       				while ((len = tmpRom.read(buf)) > 0) crc.update(buf, 0, len);
                       				romCrc = crc.getValue();

              					} finally {
              						tmpRom.close();
              					}
          					}
       					}
       				}
       			}
       		} catch (Exception e) {
       			Log.w("AutoSavestate", "patch CRC: failed for " + patchName + ": " + e.getMessage());
       		}
       	}
	    	this.arguments = (String[]) args.toArray(new String[0]);

	    	// QUARK RECORDING support
	    	isQuark = cmdLine != null && cmdLine.contains("quark:") && !cmdLine.contains("quark:training");
	    	isServed = cmdLine != null && cmdLine.contains("quark:served");
	    	isStream = cmdLine != null && cmdLine.contains("quark:stream");
	    	isReplay = cmdLine != null && cmdLine.contains("quark:replay");
	    	// A replay counts as a stream, which drops the players tab and shows the reaction bar.
	    	if (isReplay) isStream = true;
	    	pad1Input = new PadInputHandler(this, 0);
	    	pad2Input = new PadInputHandler(this, 1);
	    	// Subscribe to emulator socket events via the bus
	    	EventBus.getInstance().subscribe("Emulator", "connect", new ChatEventConsumer(4));
	    	
	    	// Handlers are registered under the "Emulator" owner, and onDestroy unsubscribes these
	    	// same four events.
	    	EventBus.getInstance().subscribe("Emulator", "new-fba-msg", new FbaEventListener(this, 0));
	    	EventBus.getInstance().subscribe("Emulator", "new-fba-reaction", new FbaEventListener(this, 1));
	    	EventBus.getInstance().subscribe("Emulator", "fba-spectators", new FbaEventListener(this, 2));
	    	if (isQuark && !isReplay && cmdLine != null) {
	    	try {
	    		// The room id is the third comma field up to its last colon. Example:
	    		// "quark:served,a,ROOM:7000" gives room "ROOM" and, for a served match, port 7000.
	    		// A field with no colon is used whole.
	    		String[] qParts = cmdLine.split(",");
	    		if (qParts.length >= 3) {
	    			String qVal = qParts[2];
	    			int cIdx = qVal.lastIndexOf(':');
	    			quarkRoom = cIdx > 0 ? qVal.substring(0, cIdx) : qVal;
	    			// A served match's netplay port comes after the colon; its ICE proxy waits for the server's word.
	    			if (isServed && cIdx > 0) {
	    				// A non-numeric port throws and is caught below, leaving quarkRoom set but
	    				// the room unjoined.
	    				emulatorSession = new EmulatorSession(ChatApplication.instance.socket, Integer.parseInt(qVal.substring(cIdx + 1)));
	    				ChatApplication.registerIceListeners(emulatorSession);
	    			}
	    			joinQuarkRoom();
	    		}
	    	} catch (Exception e) {
	    		Utility.loge("Failed to join quark room: " + e.getMessage());
	    	}
	    }

	    SDLJni.mute      = prefs.mute();
		SDLJni.frameskip = prefs.frameskip();
		// Player swap applies only offline; a native library without the call is tolerated.
		if (!isQuark) {
			try {
				SDLJni.togglePlayerSwap(prefs.playerSwap());
			} catch (UnsatisfiedLinkError e) {
				android.util.Log.w("Emulator", "togglePlayerSwap missing in libemu.so — rebuild NDK lib");
			}
		}
		/* Emulator Views and Layout */
		emulatorLayout = ((RelativeLayout)findViewById(ViewIds.emulatorViewLayout));
		// The touch controls are created before layoutEmulatorView, which asks them to lay out
		// again.
		softwareInput = new SoftwareInputView(display, getPackageName(), emulatorLayout, padType, prefs.useVibration(), prefs.useSmoothStick());
		softwareInput.setVibrationStrength(prefs.getVibrationStrength());
		final SoftwareInputView finalSoftwareInput = softwareInput;
		emulatorLayout.addView(finalSoftwareInput);
		updateSelectDecoupled();
		hudController = new DraggableHolder(this, prefs);
		hudController.show(prefs.showChrono());
		surfaceContainer = (FrameLayout)findViewById(ViewIds.surface_container);
		// Surface at index 0 and overlay at index 1, so the overlay draws above the game.
		surfaceContainer.addView(SDLActivity.mSurface, 0);
		effect = new Effect(this);
		surfaceContainer.addView(effect, 1);
		scoreInfoView = (ViewGroup) findViewById(ViewIds.scoreInfo);
		scoreP1View = (TextView) findViewById(ViewIds.scoreP1);
		scoreSepView = (TextView) findViewById(ViewIds.scoreSep);
		scoreP2View = (TextView) findViewById(ViewIds.scoreP2);
		setsP1View = (SetPipsView) findViewById(ViewIds.setsP1);
		setsP2View = (SetPipsView) findViewById(ViewIds.setsP2);
		scoreFxView = (ScoreFxView) findViewById(ViewIds.score_fx);
		matchInfoView = (TextView) findViewById(ViewIds.matchInfo);
		p2InfoView = (TextView) findViewById(ViewIds.p2Info);
		p1ChipView = (ViewGroup) findViewById(ViewIds.p1Chip);
		p2ChipView = (ViewGroup) findViewById(ViewIds.p2Chip);
		p1FlagView = (ImageView) findViewById(ViewIds.p1Flag);
		p1RankView = (ImageView) findViewById(ViewIds.p1Rank);
		p2FlagView = (ImageView) findViewById(ViewIds.p2Flag);
		p2RankView = (ImageView) findViewById(ViewIds.p2Rank);
		p1ClanView = (TextView) findViewById(ViewIds.p1Clan);
		p2ClanView = (TextView) findViewById(ViewIds.p2Clan);
		spectatorsInfoView = (TextView) findViewById(ViewIds.spectatorsInfo);
		statsInfoView = (TextView) findViewById(ViewIds.statsInfo);
		netStatsGraphView = (NetStatsGraphView) findViewById(ViewIds.netStatsGraph);
		movelistPinView = (TextView) findViewById(ViewIds.movelistPin);
		// Base sizes are captured before applyHudScale runs, because it scales from them.
		matchTextSize = matchInfoView.getTextSize();
		spectatorTextSize = spectatorsInfoView.getTextSize();
		statsTextSize = statsInfoView.getTextSize();
		scoreTextSize = scoreP1View.getTextSize();
		scoreSepTextSize = scoreSepView.getTextSize();
		clanTextSize = p1ClanView.getTextSize();
		movelistTextSize = movelistPinView.getTextSize();
		vsLabel = null;
		hasVsLabel = false;
		lastStatusOne = null;
		lastStatusTwo = null;
		resetSetPips();
		hudEditView = (HudEditView) findViewById(ViewIds.hud_edit);
		// Registers the four movable HUD items, each with an id, its view and demo text.
		if (hudEditView != null) {
			hudEditView.addItem("p1", p1ChipView, getString(StringResourceIds.hud_demo_p1), "TRK");
			hudEditView.addItem("p2", p2ChipView, getString(StringResourceIds.hud_demo_p2), "DMK");
			hudEditView.addItem("spectators", spectatorsInfoView, getString(StringResourceIds.hud_demo_spectators));
			hudEditView.addItem("score", scoreInfoView, "2", "FT3", "1");
			hudEditView.setEditModeHook(new MainActivityCallbacks(this));
			hudEditView.post(new HudViewRunnable(hudEditView, 1));
		}
		applyHudScale();
		loadMovelistPin();

		new StateListDialog(currentActivity, LayoutIds.statelist, 0);
		layoutEmulatorView();
		actionBarHandle = getSupportActionBar();
		actionBarHandle.setHomeButtonEnabled(true);
		// Runs after actionBarHandle is assigned, since it hides the bar; outside netplay it also
		// resumes the core.
		enterFullscreen();

    	int hwInput = prefs.useHwInput();
		View input = finalSoftwareInput;
		// With hardware input the touch controls are hidden; otherwise they take focus and are
		// raised above the surface.
		if(hwInput == 1) {
			input.setVisibility(View.GONE);
		} else {
			input.requestFocus();
			finalSoftwareInput.bringToFront();
		}
		final View decorView = getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(decorView));

		TouchListener emulatorTouchAndGestureListener = new TouchListener(this, 2);
		emulatorLayout.setOnTouchListener(emulatorTouchAndGestureListener);

		// Handle orientation
		if(prefs.useAutoRotate())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else if (portrait)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		// Quark chat adapters
		if (isQuark) {

			// Chat views are looked up only in netplay, so offline these fields stay null, and
			// several chat methods check for that.
			playersAdapter = new ChatListAdapter(playerNames, false);
			spectatorsAdapter = new ChatListAdapter(spectatorNames, true);
			// Landscape chat panel
			chatPanelView = findViewById(ViewIds.chat_panel_landscape);
			if (chatPanelView != null) {
				ViewCompat.setOnApplyWindowInsetsListener(chatPanelView, new MultiFunctionAdapter(12));
			}
			// Chat buttons container
			chatButtons = findViewById(ViewIds.chat_button_container);
			// Reaction animation overlay
			reactionView = findViewById(ViewIds.reaction_container);
			if (reactionView != null) {
				// Reactions are hidden in served matches when the hide-reactions preference is on.
				if (isServed && prefs.hideReactions()) reactionView.setVisibility(View.GONE);
			}
			// Badges
			badgePlayers = findViewById(ViewIds.badge_players);
			badgeSpectators = findViewById(ViewIds.badge_spectators);
			// Chat icon
			ImageView chatIcon = findViewById(ViewIds.chat_icon);
			if (chatIcon != null) {
				chatIcon.setOnClickListener(new ViewClickListener(this, 0));
			}
		}
		// Keeps the screen on, and on API 24+ requests sustained performance mode when the device
		// reports that feature.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			if (getPackageManager().hasSystemFeature("android.software.sustained_performance")) {
				PerformanceHelper.setSustainedPerformanceMode(getWindow());
			}
		}
	}

	/**
	 * A ClassCastException while restoring is swallowed, so that state is skipped instead of
	 * crashing the activity.
	 */
	@Override
	public final void onRestoreInstanceState(Bundle outState) {
		try {
			super.onRestoreInstanceState(outState);
		} catch (ClassCastException e) {
			
		}
	}

	/**
	 * Only offline sessions pause when leaving the foreground; netplay keeps running.
	 */
	@Override
	public final void onPause() {
		Utility.log("onPause()");
		if(!isQuark) pauseEmulator();
		super.onPause();
	}

	/**
	 * Entering picture-in-picture hides the HUD chips, stats, graph, chat buttons, open chat and
	 * the options sheet. Leaving it disposes the toast helper's message and restores those views
	 * under the same conditions as onCreateOptionsMenu.
	 */
	@Override
	public final void onPictureInPictureModeChanged(boolean inPip, android.content.res.Configuration newConfig) {
		if (inPip) {
			enterFullscreen();
			uiVisible = false;
			updateHudVisibility();
			if (statsInfoView != null) statsInfoView.setVisibility(View.GONE);
			if (netStatsGraphView != null) netStatsGraphView.setVisibility(View.GONE);
			if (chatButtons != null) chatButtons.setVisibility(View.GONE);
			if (chatOpen) hideChat();

			Fragment sheet = getSupportFragmentManager().findFragmentByTag("EmulatorOptionsSheet");
			if (sheet instanceof DialogFragment) {
				((DialogFragment) sheet).dismissAllowingStateLoss();
			}
		} else {
			UtilityMessage th = toastHelper;
			if (th != null) th.Dispose();
			uiVisible = true;
			updateHudVisibility();
			if (statsInfoView != null) statsInfoView.setVisibility(prefs.showPing() && isServed ? View.VISIBLE : View.INVISIBLE);
			if (netStatsGraphView != null) netStatsGraphView.setVisibility(prefs.showPing() && prefs.showNetStatsGraph() && isServed ? View.VISIBLE : View.INVISIBLE);
			if (isQuark && !isReplay && (isStream || prefs.useHwInput() == 1) && chatButtons != null && canChat()) chatButtons.setVisibility(View.VISIBLE);
		}
		// When this fires while the activity is only CREATED (stopped), the session shuts down as
		// in onDestroy: an auto-save, one stop thread guarded by stopRequested, and a MainActions
		// task on the main looper.
		if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
			autoSaveState();
			if (!stopRequested) {
				stopRequested = true;
				stopThread = new Thread(new DeferredTask(5), "Emu-Stop");
				stopThread.start();
			}
			runOnMainLooper();
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			super.onPictureInPictureModeChanged(inPip, newConfig);
		}
	}

	/**
	 * Regaining focus reloads the background and, with chat closed, re-enters fullscreen, which
	 * also resumes an offline game.
	 */
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			loadBackgroundImage();
			if (!chatOpen && emulatorLayout != null) {
				enterFullscreen();
			}
		}
	}

	/**
	 * Touch-control visibility is recomputed from the input preference, and native video is
	 * reinitialised.
	 */
	@Override
	public final void onResume() {
		Utility.log("onResume()");
		if(!isQuark) resumeEmulator();
		super.onResume();
		softwareInput.setVisibility(useHardwareInput() ? View.GONE : View.VISIBLE);
		SDLJni.vidInit();
	}

	/**
	 * When stopped while in picture-in-picture, the activity posts the same main-looper task as
	 * the picture-in-picture teardown.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (PerformanceHelper.isInPictureInPictureMode(this)) {
				runOnMainLooper();
			}
		}
	}

	/**
	 * Closes the served session, removes the ICE handlers, leaves the room, and clears the chat
	 * and HUD timer. It then unsubscribes the bus, saves once and starts the stop thread unless
	 * one was already started. Last, it clears static references and fires any pending relaunch
	 * before calling the superclass.
	 */
	@Override
	public final void onDestroy() {
		Utility.log("onDestroy()");
		if (emulatorSession != null) {
			emulatorSession.close();
			emulatorSession = null;
		}
		{
			// Every ICE signalling event is removed from the "ChatApp_ice" owner.
			String[] persistentEvents = {"ChatApp_ice"};
			String[] persistentEvents2 = {"ice-offer", "ice-answer", "ice-candidate", "stun-fallback"};
			for (String evt : persistentEvents) {
				for (String ev2 : persistentEvents2) {
					EventBus.getInstance().unsubscribe(evt, ev2);
				}
			}
		}

		quarkRoom = null;
		if (isQuark && !isReplay) {
			try {
				ChatApplication.instance.socket.emit("fba-leave-quark");
			} catch (Exception e) {
				Utility.loge("Failed to leave quark room: " + e.getMessage());
			}
		}
		pendingChat.clear();
		playerNames.clear();
		spectatorNames.clear();
		if (chatOpen) hideChat();
		// The tick callbacks are removed and the HUD view is detached, so nothing keeps posting
		// into the destroyed activity.
		if (hudController != null) {
			hudController.handler.removeCallbacks(hudController.tickRunnable);
			hudController.running = false;
			hudController.paused = false;
			if (hudController.view != null) {
				ViewGroup p = (ViewGroup) hudController.view.getParent();
				if (p != null) p.removeView(hudController.view);
				hudController.view = null;
			}
			hudController = null;
		}

		toastHelper.Dispose();
		EventBus.getInstance().unsubscribe("Emulator", "connect");
		EventBus.getInstance().unsubscribe("Emulator", "new-fba-msg");
		EventBus.getInstance().unsubscribe("Emulator", "new-fba-reaction");
		EventBus.getInstance().unsubscribe("Emulator", "fba-spectators");
		autoSaveState();
		if (!stopRequested) {
			stopRequested = true;
			stopThread = new Thread(new DeferredTask(5), "Emu-Stop");
			stopThread.start();
		}
		// When stopOnDestroy was set, a one-off MainActions task runs on a background thread and
		// the flag is cleared.
		if(stopOnDestroy) {
			ExecutorService stopExecutor = Executors.newSingleThreadExecutor();
			stopExecutor.execute(new MainActions(this, 8));
			stopExecutor.shutdown();
			stopOnDestroy = false;
		}
		currentActivity = null;
		startTimeMillis = 0;  
		{
			ChatApplication app = ChatApplication.instance;
			String currentRoom = null;
			// The room here is the third comma field up to its first colon; the application's
			// active room is cleared only when it is this room, so a different room set since
			// stays.
			if (cmdLine != null && cmdLine.startsWith("quark:")) {
				try {
					String[] parts = cmdLine.split(",");
					if (parts.length >= 3) {
						currentRoom = parts[2];
						int quarkIdx = currentRoom.indexOf(':');
						if (quarkIdx >= 0) currentRoom = currentRoom.substring(0, quarkIdx);
					}
				} catch (Exception ignored) {
					currentRoom = null;
				}
			}
			if (app.activeRoom != null && app.activeRoom.equals(currentRoom)) {
				app.activeRoom = null;
			}
		}

		// The intent is taken and cleared before it starts, so it fires only once.
		Intent relaunch = relaunchIntent;
		relaunchIntent = null;
		if (relaunch != null) {
			getApplicationContext().startActivity(relaunch);
		}

		super.onDestroy();
	}

	/**
	 * Saves once per instance, never in netplay, and not when the auto-state mode is 2. autoSaved
	 * is set before saving, so a failed save is not retried. The file name combines romCrc, the
	 * ROM name and the AES flag, and an empty ROM name marks the save done without writing.
	 */
	public final void autoSaveState() {
		if (!autoSaved && !isQuark
				&& prefs != null && prefs.getAutoStateMode() != 2
				&& SDLJni.statespath != null) {
			String romName = SDLJni.rom;
			if (romName != null) {
				autoSaved = true;
				try {
					boolean isAes = prefs.isAES();
					long crc = romCrc;
					if (!romName.isEmpty()) {
						try {
							SDLJni.saveStateNamed(AccessibilityUtil.autoStateFileName(crc, romName, isAes));
						} catch (Throwable t) {
							Log.w("AutoSavestate", "saveStateNamed failed: " + t.getMessage());
						}
					}
				} catch (Throwable e) {
					Utility.loge("auto-save failed: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Posts a MainActions task to the main looper from any thread.
	 */
	public final void runOnMainLooper() {
		new Handler(Looper.getMainLooper()).post(new MainActions(this, 9));
	}

	/**
	 * Exit runs on the UI thread through DialogTask, with auto-save requested only outside
	 * netplay.
	 */
	public final void exitEmulator() {
		boolean autoSave = !isQuark;
		runOnUiThread(new DialogTask(this, autoSave, 0));
	}

	/**
	 * Hides the soft keyboard using the chat input's window token; does nothing before chat views
	 * are bound.
	 */
	public final void hideKeyboard(){
		if(chatInput != null){
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
				imm.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
		}
	}

	/**
	 * In landscape the built-in panel slides in from the right over 250 ms, starting one panel
	 * width off screen, or 280 dp when not yet laid out. In portrait a new undimmed, immersive
	 * bottom sheet is built each time, peeking at 55% of screen height (1320 px on a 2400 px
	 * screen). Either way the chat views are rebound, and the action bar, chat buttons and touch
	 * controls are hidden.
	 */
	public final void showChat() {
		chatOpen = true;

		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (chatPanelView != null) {
				bindChatViews(chatPanelView);
				View dragHandle = chatPanelView.findViewById(ViewIds.drag_handle);
				if (dragHandle != null) dragHandle.setVisibility(View.GONE);
				chatPanelView.setVisibility(View.VISIBLE);
				chatPanelView.setTranslationX(chatPanelView.getWidth() > 0 ? chatPanelView.getWidth() : (280 * getResources().getDisplayMetrics().density));
				chatPanelView.animate()
						.translationX(0f)
						.setDuration(250)
						.setInterpolator(new DecelerateInterpolator())
						.start();
			}
		} else {

			chatSheet = new BottomSheetDialog(this, R.style.TransparentBottomSheetDialogTheme);
			View sheetView = LayoutInflater.from(this).inflate(LayoutIds.view_emulator_chat, null);
			chatSheet.setContentView(sheetView);
			if (chatSheet.getWindow() != null) {
				chatSheet.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				chatSheet.getWindow().getDecorView().setSystemUiVisibility(
						android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
								| android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
			View bottomSheet = chatSheet.findViewById(ViewIds.design_bottom_sheet);
			if (bottomSheet != null) {
				bottomSheet.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
				behavior.setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.55));
				behavior.setHideable(true);
			}
			chatSheet.setOnDismissListener(new DismissListener(this, 2));
			bindChatViews(sheetView);
			chatSheet.show();
		}

		ActionBar ab = actionBarHandle;
		if (ab != null && ab.isShowing()) {
			actionBarHandle.hide();
		}

		// Hide emulator controls
		if (chatButtons != null) chatButtons.setVisibility(View.GONE);
		if (softwareInput != null && softwareInput.getVisibility() == View.VISIBLE) softwareInput.setVisibility(View.GONE);
		// Switch to the spectators tab when it has unread messages, then reset the active tab's unreads
		if (spectatorUnread > 0 && !isStream && chatTabs != null && chatTabs.getTabCount() > 1) {
			chatTabs.selectTab(chatTabs.getTabAt(1), true);
		}
		// chatTab holds whatever bindChatViews and the tab listener left, so the counter of the
		// tab actually shown is reset.
		if ("players".equals(chatTab))
			playerUnread = 0;
		else
			spectatorUnread = 0;
		runOnUiThread(new MainActions(this, 11));
		if(chatInput != null)
			chatInput.post(new MainActions(this, 3));
	}

	/**
	 * chatOpen is cleared first, and focus returns to the SDL surface for game input. The
	 * landscape panel slides out to the right over 200 ms, running a MainActions task at the end,
	 * and a portrait sheet is dismissed and dropped.
	 */
	public final void hideChat() {
		chatOpen = false;

		if(chatInput != null){
			chatInput.clearFocus();
			hideKeyboard();
		}
		final View surface = SDLActivity.mSurface;
		if (surface != null)
			surface.requestFocus();

		if (chatPanelView != null && chatPanelView.getVisibility() == View.VISIBLE) {
			chatPanelView.animate()
					.translationX(chatPanelView.getWidth())
					.setDuration(200)
					.setInterpolator(new AccelerateInterpolator())
					.withEndAction(new MainActions(this, 1))
					.start();
		}

		if (chatSheet != null) {
			chatSheet.dismiss();
			chatSheet = null;
		}

		// Restore softwareInput
		if (softwareInput != null && !useHardwareInput()) {
			// Touch controls come back only when hardware input is not in use.
			softwareInput.setVisibility(View.VISIBLE);
			softwareInput.bringToFront();
		}

		// Chat buttons return under the same rule as in onCreateOptionsMenu.
		if (chatButtons != null && isQuark && !isReplay && (isStream || prefs.useHwInput() == 1) && canChat()) {
			chatButtons.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebinds every chat field to the given panel, so the fields point at whichever panel or sheet
	 * was shown last. Tabs are rebuilt on each call: streams get only Spectators, others get
	 * Players then Spectators. The first tab added is selected because the tab count is zero at
	 * that moment. The list stacks from the end, so new messages sit at the bottom.
	 */
	public final void bindChatViews(View panel) {
		chatTabs = panel.findViewById(ViewIds.chat_tab_layout);
		chatList = panel.findViewById(ViewIds.chat_recycler_view);
		chatInput = panel.findViewById(ViewIds.chat_input);
		ImageButton sendBtn = panel.findViewById(ViewIds.btn_send);
		reactionP1Button = panel.findViewById(ViewIds.btn_reaction_p1);
		reactionP2Button = panel.findViewById(ViewIds.btn_reaction_p2);
		spectatorChipsScroll = panel.findViewById(ViewIds.spectator_chips_scroll);
		spectatorChips = panel.findViewById(ViewIds.spectator_chips_container);
		refreshSpectatorChips();
		ImageButton closeBtn = panel.findViewById(ViewIds.btn_close_chat);
		if (closeBtn != null) {
			closeBtn.setOnClickListener(new ViewClickListener(this, 1));
		}

		LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		lm.setStackFromEnd(true);
		chatList.setLayoutManager(lm);

		chatTabs.removeAllTabs();
		if (!isStream) {
			TabLayout.Tab playersTab = chatTabs.newTab();
			playersTab.setText("Players");
			chatTabs.addTab(playersTab, chatTabs.getTabCount() == 0);
		}
		TabLayout.Tab spectatorsTab = chatTabs.newTab();
		spectatorsTab.setText("Spectators");
		chatTabs.addTab(spectatorsTab, chatTabs.getTabCount() == 0);

		if (isStream) {
			chatTab = "spectators";
			chatList.setAdapter(spectatorsAdapter);
		} else {
			chatTab = "players";
			chatList.setAdapter(playersAdapter);
		}
		chatTabs.addOnTabSelectedListener(new ChatTabListener(this, 0));

		sendBtn.setOnClickListener(new ViewClickListener(this, 2));
		chatInput.setOnEditorActionListener(new ChatSendListener(this, 3));

		chatInput.setOnKeyListener(new ChatKeyListener(this, 3));

		// The reaction bar appears only for streams.
		View reactionBar = panel.findViewById(ViewIds.reaction_bar);
		if (reactionBar != null) {
			reactionBar.setVisibility(isStream ? View.VISIBLE : View.GONE);
		}
		updateReactionLabels();
		reactionP1Button.setOnClickListener(new ViewClickListener(this, 3));
		reactionP2Button.setOnClickListener(new ViewClickListener(this, 4));
		reactionP1Button.setOnLongClickListener(new ReactionLongClickListener(this, 0));
		reactionP2Button.setOnLongClickListener(new ReactionLongClickListener(this, 1));

		scrollChatToEnd();
	}

	public final void updateReactionLabels() {
		if (reactionP1Button != null) reactionP1Button.setText("P1 " + reactionEmoji);
		if (reactionP2Button != null) reactionP2Button.setText("P2 " + reactionEmoji);
	}

	/**
	 * Builds a new focusable popup on every call. emojis and ids are paired by index, so both
	 * arrays must keep the same length and order. The popup opens three anchor heights above the
	 * anchor's bottom edge.
	 */
	public final void showReactionPopup(View anchor) {
		View popupView = LayoutInflater.from(this).inflate(LayoutIds.popup_reactions, null);
		reactionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		reactionPopup.setElevation(8f);

		String[] emojis = {"❤️", "😂", "🔥", "👏", "😮", "💀"};
		int[] ids = {ViewIds.reaction_heart, ViewIds.reaction_laugh, ViewIds.reaction_fire,
				ViewIds.reaction_clap, ViewIds.reaction_wow, ViewIds.reaction_skull};

		for (int i = 0; i < emojis.length; i++) {
			final String emoji = emojis[i];
			popupView.findViewById(ids[i]).setOnClickListener(new ClickActionListener(17, this, emoji));
		}

		reactionPopup.showAsDropDown(anchor, 0, -anchor.getHeight() * 3, Gravity.START);
	}

	/**
	 * Hides the touch controls and enters fullscreen first; the window uses 9:16 for portrait
	 * games and 16:9 otherwise. If the system refuses, the task moves to the background instead.
	 */
	public final void enterPip() {
		if (softwareInput != null) softwareInput.setVisibility(View.GONE);
		enterFullscreen();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			Rational aspect = portrait ? new Rational(9, 16) : new Rational(16, 9);
			android.app.PictureInPictureParams params = new android.app.PictureInPictureParams.Builder().setAspectRatio(aspect).build();
			if (!enterPictureInPictureMode(params)) {
				moveTaskToBack(true);
			}
		}
	}

	/**
	 * Leaving the app dismisses the options sheet and, when the preference is on, enters
	 * picture-in-picture.
	 */
	@Override
	public final void onUserLeaveHint() {

		Fragment sheet = getSupportFragmentManager().findFragmentByTag("EmulatorOptionsSheet");
		if (sheet instanceof DialogFragment) {
			((DialogFragment) sheet).dismissAllowingStateLoss();
		}
		if (prefs.pip()) enterPip();
	}

	/**
	 * Sends the trimmed text only when chat is allowed and the text is non-empty. The spectators
	 * tab emits the spectator event, and any other tab the player event. The field is cleared only
	 * after emitting.
	 */
	public final void sendChatMessage() {
		if (chatInput == null || !canChat()) return;
		String msg = chatInput.getText().toString().trim();
		if (msg.isEmpty()) return;
		if ("spectators".equals(chatTab)) ChatApplication.instance.socket.emit("fba-spectator-chat", msg);
		else ChatApplication.instance.socket.emit("fba-chat", msg);
		chatInput.setText("");
		hideKeyboard();
	}

	/**
	 * Does nothing while the list has no adapter or no items.
	 */
	public final void scrollChatToEnd() {
		if (chatList != null && chatList.getAdapter() != null) {
			int count = chatList.getAdapter().getItemCount();
			if (count > 0) chatList.scrollToPosition(count - 1);
		}
	}

	/**
	 * Emits an object with "emoji" and "target" (reactionTarget); JSON or socket errors are
	 * logged.
	 */
	public final void sendReaction(String emoji) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("emoji", emoji);
			obj.put("target", reactionTarget);
			ChatApplication.instance.socket.emit("fba-reaction", obj);
		} catch (Exception e) {
			Utility.loge("sendReaction error: " + e.getMessage());
		}
	}

	/**
	 * The first chip shows the spectator count, with white text on a grey outline, followed by one
	 * chip per name in that name's colour. An empty list leaves only the visibility update.
	 */
	public final void refreshSpectatorChips() {
		if (spectatorChips == null) return;
		spectatorChips.removeAllViews();
		if (!spectatorList.isEmpty()) {
			spectatorChips.addView(createChip(0xFFB0B8C4, "👁 " + spectatorList.size(), true));
			for (Object nameObj : spectatorList) {
				String name = (String) nameObj;
				spectatorChips.addView(createChip(ChatListAdapter.nameColor(this, 0, name), name, false));
			}
		}
		updateSpectatorVisibility();
	}

	/**
	 * The fill reuses the colour's RGB at alpha 0x33, with a stroke of at least 1 px in the full
	 * colour: 0xFFB0B8C4 gives fill 0x33B0B8C4. Padding is 8 dp horizontally and 3 dp vertically,
	 * with a 6 dp end margin between chips.
	 */
	public final TextView createChip(int color, String text, boolean isCount) {
		float density = getResources().getDisplayMetrics().density;
		TextView chip = new TextView(this);
		chip.setText(text);
		chip.setTextSize(11);
		chip.setTextColor(isCount ? 0xFFFFFFFF : color);
		int px4 = Math.round(3 * density);
		int px8 = Math.round(8 * density);
		chip.setPadding(px8, px4, px8, px4);
		android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
		bg.setCornerRadius(10 * density);
		int rgb = color & 0x00FFFFFF;
		bg.setColor(0x33000000 | rgb);
		bg.setStroke(Math.max(1, Math.round(1 * density)), color);
		chip.setBackground(bg);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMarginEnd(Math.round(6 * density));
		chip.setLayoutParams(lp);
		return chip;
	}

	/**
	 * Shows a toast for each incoming name that is not yet in spectatorList, is not the local user
	 * and is in the social cache. It must run before spectatorList is replaced with the new names,
	 * or no one counts as new. Does nothing without a social cache.
	 */
	public final void notifySpectatorsWatching(ArrayList list) {
		SocialManager social = ChatApplication.sessionCaches;
		if (social == null) return;
		String nickname = ChatApplication.username;
		for (Object nameObj : list) {
			String name = (String) nameObj;
			if (spectatorList.contains(name)) continue;
			if (nickname != null && nickname.equalsIgnoreCase(name)) continue;
			if (((HashMap) social.primary).containsKey(name)) {
				Toast.makeText(this, getString(StringResourceIds.spectator_friend_watching, name), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Shows the hint, sets whether edits apply per game, then hands the overlay setup to a
	 * SocialManager built around the edit view.
	 */
	public final void startHudEdit(final boolean isTourneyEdit) {
		if (hudEditView == null) return;
		toastHelper.showToastMessageLong(getString(StringResourceIds.hud_edit_hint));
		hudEditView.setPerGame(isTourneyEdit);
		new SocialManager(this, hudEditView).setupEditOverlay();
	}

	/**
	 * Offline play is paused first, then at most one sheet opens under the "EmulatorOptionsSheet"
	 * tag. A destroyed or state-saved fragment manager, or an existing sheet, skips opening,
	 * though the pause has already happened.
	 */
	public final void showOptionsSheet() {
		if (isFinishing() || isDestroyed()) return;
		if (!isQuark) pauseEmulator();
		FragmentManager fm = getSupportFragmentManager();
		if (fm.isDestroyed() || fm.isStateSaved() || fm.findFragmentByTag("EmulatorOptionsSheet") != null) return;
		new BottomSheet().show(fm, "EmulatorOptionsSheet");
	}

}
