/*
 * Holds four untyped slots whose meaning depends on which constructor built the instance, and
 * serves as friends state, grid-edit helper, game-pick dialog host, download/launch callback,
 * profile-sheet Retrofit callback or cache-request builder. The companion's static helpers count
 * unread direct messages, post direct-message and friend-request alerts, and read optional JSON
 * strings. Every instance method casts the slots to the types its own layout expects, so a method
 * must only be called on an instance built with the matching constructor, or the cast throws. The
 * kind 9 constructor fills the friends layout and subscribes to EventBus, which then drives
 * updates into those slots.
 */
package unnamed

import androidx.core.app.Person

import androidx.core.app.NotificationCompat

import androidx.appcompat.app.AppCompatActivity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaterel.app.ChatApplication
import com.quaterel.app.RomsActivity
import com.quaterel.app.activities.DmThreadActivity
import com.quaterel.app.services.DmReplyReceiver
import com.quaterel.emulator.activity.Main

import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.roundToInt

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each callback from the three implemented interfaces reads slots that the four-argument
 * constructor is expected to have filled with the right types.
 */
class SocialManager : ChatEventConsumerCompat, Callback<ResponseBody>, LaunchCallback {

    companion object {
        @JvmStatic
        fun getCurrentAccountKey(context: Context?): String {
            if (context == null) return ""
            return ChallengeController(context, 14).getUserId() ?: ""
        }

        @JvmStatic
        fun applyRoomFields(ui: FriendRequest, payload: JSONObject) {
            optNonEmptyString("room", payload)?.let { ui.room = it }
            ui.quark = optNonEmptyString("quark", payload)
            ui.game = optNonEmptyString("game", payload)
        }

        @JvmStatic
        fun countUnreadDms(): Int {
            val helper = DmDatabase.instance ?: return 0
            val account = ChatApplication.userId ?: return 0
            val db = helper.readableDatabase
            db.rawQuery(
                "SELECT COUNT(*) FROM dm_messages WHERE account = ? AND from_me = 0 AND read_locally = 0",
                arrayOf(account)
            ).use { c -> return if (c.moveToFirst()) c.getInt(0) else 0 }
        }

        @JvmStatic
        fun showDmNotification(fromUsername: String, text: String?) {
            if (fromUsername == ActiveChallengeHolder.activeChallenge) return
            val app: Context = ChatApplication.instance
            val account = ChatApplication.userId
            val helper = DmDatabase.instance
            // Without a helper or account the count falls back to 1, so the title shows the plain
            // name.
            val count = if (helper != null && account != null) helper.unreadCountFrom(account, fromUsername) else 1

            if (ActiveChallengeHolder.current.get() != null) {
                // Long texts are cut for the banner: a 100-character message shows its first 80
                // characters followed by an ellipsis.
                val body = if (text != null && text.length > 80) text.substring(0, 80) + "\u2026" else (text ?: "")
                ActiveChallengeHolder.showBanner(
                    "$fromUsername: $body",
                    "Reply",
                    MoveListDownloadTask(app, fromUsername, 0)
                )
                return
            }
            // The empty-name check comes after the banner path, so an empty sender can still
            // produce a banner but never a system notification.
            if (fromUsername.isEmpty()) return
            val granted = ContextCompat.checkSelfPermission(
                app, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (!granted) return

            val sdk = Build.VERSION.SDK_INT
            // ensure the DM channel exists
            if (sdk >= 26) {
                val nm = app.getSystemService(NotificationManager::class.java)
                if (nm != null && NotificationChannels.getDirectMessageChannel(nm) == null) {
                    val ch = NotificationChannels.createDirectMessageChannel()
                    NotificationChannels.setMessagesDescription(ch)
                    NotificationChannels.enableVibration(ch)
                    NotificationChannels.enableLights(ch)
                    nm.createNotificationChannel(ch)
                }
            }

            // 1. conversation pane
            val me = Person.Builder().setName("You").build()
            val other = Person.Builder().setName(fromUsername).build()
            val style = NotificationCompat.MessagingStyle(me)
            // With three unread messages from alice the title reads "alice (3 new)"; with one or
            // fewer it is just "alice".
            style.setConversationTitle(if (count > 1) "$fromUsername ($count new)" else fromUsername)
            style.addMessage(text ?: "", System.currentTimeMillis(), other)

            // 2. when tapped
            val openIntent = Intent(app, DmThreadActivity::class.java).apply {
                putExtra("fromUsername", fromUsername)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            // The request code comes from the sender name, so each sender gets its own
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when the same sender
            // messages again.
            val contentPI = PendingIntent.getActivity(
                app, fromUsername.hashCode(), openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // A fixed id per sender makes each new message replace that sender's previous
            // notification instead of stacking; the same id travels to the reply receiver in the
            // intent extras.
            val notificationId = "dm-$fromUsername".hashCode()
            val builder = NotificationCompat.Builder(app, "CHANNEL_DM")
            builder.setSmallIcon(DrawableIds.ic_ggpo_notification)
            builder.setColor(-1960960)
            builder.setStyle(style)
            builder.setCategory("msg")
            builder.setPriority(1)
            builder.setDefaults(-1)
            builder.setAutoCancel(true)
            builder.setGroup("dm")
            builder.setContentIntent(contentPI)

            // 3. inline reply action
            val remoteInput = RemoteInput.Builder("key_reply_text").setLabel("Reply").build()
            val replyIntent = Intent(app, DmReplyReceiver::class.java).setAction("com.quaterel.app.action.DM_REPLY")
                .putExtra("fromUsername", fromUsername)
                .putExtra("notificationId", notificationId)
                .putExtra("channelId", "CHANNEL_DM")
            // From API 31 a PendingIntent must declare mutability, and it must be mutable so the
            // system can add the typed RemoteInput text to the broadcast.
            val flags = if (sdk >= 31) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // The "reply-" prefix gives the reply broadcast a request code apart from the content
            // intent's.
            val replyPi = PendingIntent.getBroadcast(
                app, "reply-$fromUsername".hashCode(), replyIntent, flags
            )
            val replyAction = NotificationCompat.Action.Builder(DrawableIds.ic_ggpo_notification, "Reply", replyPi)
            replyAction.addRemoteInput(remoteInput)
            replyAction.setAllowGeneratedReplies(true)
            replyAction.setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
            // Replying inline runs the broadcast without opening any screen.
            replyAction.setShowsUserInterface(false)
            builder.addAction(replyAction.build())

            // 4. build and post the notification
            NotificationManagerCompat.from(app).notify(notificationId, builder.build())
        }

        @JvmStatic
        fun showFriendRequestNotification(from: String) {
            val app = ChatApplication.instance
            if (ActiveChallengeHolder.current.get() != null) {
                ActiveChallengeHolder.showBanner("$from sent you a friend request", null, null)
                return
            }
            AppUtils.showFriendNotification(app, from, "Friend request", "$from wants to add you", "friend-invite")
        }

        @JvmStatic
        fun optNonEmptyString(key: String, payload: JSONObject): String? {
            if (!payload.has(key) || payload.isNull(key)) return null
            val v = payload.optString(key, null)
            return if (v.isNullOrEmpty() || "null" == v) null else v
        }
    }

    /**
     * Slot layouts: kind 9 holds username→FriendRequest map, invite set, a second set and listener
     * list; the grid constructor holds Main, GridEditView, undo deque and later the edit
     * controller; the activity constructor holds activity, dialog, countdown timer and message.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null

    /**
     * The kind selects the slot layout. Kind 9 is friends state with realtime subscriptions.
     */
    constructor(kind: Int) {
        // Any kind other than 9 leaves all four slots null.
        when (kind) {
            9 -> {
                // friends state; pending invites are restored for the current account
                primary = HashMap<String, FriendRequest?>()
                val invites = HashSet<String>()
                secondary = invites
                tertiary = HashSet<String>()
                quaternary = CopyOnWriteArrayList<ViewModelImpl>()
                // The database listener is registered only when a DmDatabase instance already
                // exists.
                val listener = FriendDbListener(this, 1)
                // Every subscription uses the "FriendsManager" owner, with a distinct consumer
                // index for each event name.
                EventBus.getInstance().subscribe("FriendsManager", "INITIAL_FRIENDS", FriendEventConsumer(this, 0))
                EventBus.getInstance().subscribe("FriendsManager", "friend-added", FriendEventConsumer(this, 1))
                EventBus.getInstance().subscribe("FriendsManager", "friend-removed", FriendEventConsumer(this, 2))
                EventBus.getInstance().subscribe("FriendsManager", "friend-online", FriendEventConsumer(this, 3))
                EventBus.getInstance().subscribe("FriendsManager", "friend-offline", FriendEventConsumer(this, 4))
                EventBus.getInstance().subscribe("FriendsManager", "friend-status", FriendEventConsumer(this, 5))
                EventBus.getInstance().subscribe("FriendsManager", "new-dm", ChatEventConsumer(this))
                EventBus.getInstance().subscribe("FriendsManager", "friend-invite-received", FriendEventConsumer(this, 6))
                EventBus.getInstance().subscribe("FriendsManager", "friend-invite-cancelled", FriendEventConsumer(this, 7))
                DmDatabase.instance?.addListener(listener)
                val t: Context = ChatApplication.instance
                val accountKey = getCurrentAccountKey(t)
                // Pending invites are restored per account from the "friend_invites" preferences.
                // The stored set is copied so later edits to the invite slot never touch the
                // preference's own set, and with no account nothing is restored.
                invites.addAll(
                    if (accountKey.isEmpty()) HashSet<String>()
                    else HashSet<String>(
                        t.getSharedPreferences("friend_invites", 0)
                            .getStringSet(accountKey, Collections.emptySet<String>())
                    )
                )
            }
        }
    }

    /**
     * The deque in tertiary is the undo history that recordHistory fills; quaternary stays null
     * until setupEditOverlay stores the edit controller.
     */
    constructor(activity: Main, gridView: GridEditView) {
        this.tertiary = ArrayDeque<Any?>()
        this.primary = activity
        this.secondary = gridView
    }

    /**
     * Only the activity is stored; showGamePickDialog fills the other three slots.
     */
    constructor(context: AppCompatActivity) {
        this.primary = context
    }

    /**
     * Used by the callback methods, which each expect their own types in these four positions.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.primary = first
        this.secondary = second
        this.tertiary = third
        this.quaternary = fourth
    }

    constructor()

    /**
     * Writes a copy of the invite set under the account key, so the saved value does not share the
     * live set. apply() saves in the background, and nothing is written without an account.
     */
    fun saveFriendInvites() {
        val t: Context = ChatApplication.instance
        val accountKey = getCurrentAccountKey(t)
        if (accountKey.isEmpty()) return
        t.getSharedPreferences("friend_invites", 0).edit()
            .putStringSet(accountKey, HashSet<String>(this.secondary as HashSet<String>))
            .apply()
    }

    /**
     * The newest snapshot goes to the front and pollLast drops the oldest, so a 21st push removes
     * the first state and 20 remain.
     */
    fun recordHistory() {
        val history = this.tertiary as ArrayDeque<Any?>
        history.push((this.secondary as GridEditView).snapshotState())
        // keep at most 20 states
        while (history.size > 20) {
            history.pollLast()
        }
    }

    /**
     * The map is created lazily in quaternary. Each key keeps its values in insertion order and
     * ignores duplicates; buildLaunchParams later reads this map as headers.
     */
    fun addToListMap(key: String, value: String) {
        if (this.quaternary == null) {
            this.quaternary = HashMap<Any, Any>()
        }
        @Suppress("UNCHECKED_CAST")
        val map = this.quaternary as HashMap<String, MutableList<String>>
        val list = map[key] ?: ArrayList<String>().also {
            map[key] = it
        }
        if (!list.contains(value)) {
            list.add(value)
        }
    }

    /**
     * Any earlier dialog and timer are closed first, so only one game-pick dialog is open at a
     * time. The dialog cannot be cancelled by the user and closes through dismissDialog; primary
     * must be an AppCompatActivity.
     */
    fun showGamePickDialog(message: String, roomGames: ArrayList<*>?) {
        this.quaternary = message
        this.dismissDialog()
        val activity = this.primary as AppCompatActivity
        val dialog1 = Dialog(activity)
        this.secondary = dialog1
        dialog1.requestWindowFeature(1)
        val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_game_pick, null)
        dialog1.setContentView(view)
        dialog1.setCancelable(false)
        if (dialog1.window != null) {
            dialog1.window!!.setLayout(-1, -2)
            dialog1.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        val rv = view.findViewById<View>(ViewIds.gp_games_recycler) as RecyclerView
        val bar = view.findViewById<View>(ViewIds.gp_countdown_bar) as ProgressBar
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv.adapter = SendMessageListener2(this, roomGames)
        // The timer is kept in tertiary so dismissDialog can cancel it.
        val timer: CountDownTimer = ProgressHandler(bar)
        this.tertiary = timer
        timer.start()
        if (dialog1.window != null) {
            dialog1.window!!.attributes.windowAnimations = android.R.style.Animation_InputMethod
        }
        dialog1.show()
    }

    /**
     * Always logs the failure with the game name from the RomInfo in secondary. A toast is shown
     * only for a non-empty message when quaternary is an Activity, posted to its UI thread.
     */
    override fun onLaunchFailed(errorMessage: String?) {
        val game = (this.secondary as RomInfo).name
        val bundle = Bundle()
        AbstractMapBase.putString(bundle, "game", game)
        AbstractMapBase.logEvent("emu_launch_failed", bundle)
        if (errorMessage != null && errorMessage.isNotEmpty()) {
            val context = this.quaternary as Context?
            if (context is Activity) {
                context.runOnUiThread(ShowToastTask(9, context, errorMessage))
            }
        }
    }

    /**
     * The reason code is formatted into the download_unavailable string.
     */
    override fun onDownloadFailed(reason: CancelReason) {
        val context = this.primary as Context
        Toast.makeText(
            context,
            String.format(context.getString(StringResourceIds.download_unavailable), reason.code),
            Toast.LENGTH_SHORT
        ).show()
        (this.tertiary as ContentCommitCallback?)?.let { }
    }

    /**
     * After the toast, a replay is launched only when a commit callback is present. The path is
     * the quaternary directory plus the file name, and the game is the name part before the first
     * underscore, so "sf3_1234.bin" looks up "sf3". A name without an underscore launches nothing.
     */
    override fun onDownloadComplete() {
        val context = this.primary as Context
        val statusText = context.getString(StringResourceIds.download_completed)
        val fileName = this.secondary as String
        Toast.makeText(context, String.format(statusText, fileName), Toast.LENGTH_SHORT).show()

        (this.tertiary as ContentCommitCallback?)?.let {
            val path = StringBuilder()
                .append(this.quaternary as String?)
                .append("/")
                .append(fileName)
                .toString()
            val command = "quark:replay" + path
            val name = path.substring(path.lastIndexOf('/') + 1)
            if (name.indexOf('_') < 0) return@let
            val gameName = name.substring(0, name.indexOf('_'))
            // romLibrary must be set or the !! throws; an unknown game simply launches nothing.
            ChatApplication.romLibrary!!.find(gameName)?.let { rom ->
                SafStateHelper.launchGame(it.owner as RomsActivity, rom, command, null)
            }
        }
    }

    /**
     * Requires the grid constructor. It switches the widget into edit mode, stores a new edit
     * controller in quaternary, then adds the control panel; if the emulator layout is missing it
     * returns after edit mode is already on.
     */
    fun setupEditOverlay() {
        val widget = this.secondary as GridEditView
        widget.setEditMode(true)
        widget.clearSelection()
        widget.setDragListener(MultiDispatchHandler(this, 6))
        val activity = this.primary as Main
        val editController = ProxyConfigHolder(activity, this)
        this.quaternary = editController
        val container = activity.findViewById<ViewGroup?>(ViewIds.emulatorViewLayout) ?: return
        val panel = LayoutInflater.from(activity).inflate(LayoutIds.overlay_edit_panel, container, false)
        editController.syncContext = panel
        val screenW = activity.resources.displayMetrics.widthPixels
        // The panel is half the screen width, so a 1080-pixel screen gives 540 pixels.
        val panelParams = RelativeLayout.LayoutParams((screenW * 0.5f).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // A 24dp margin converted to pixels: density 2.75 gives 66 pixels.
        panelParams.bottomMargin = (24f * activity.resources.displayMetrics.density).roundToInt()
        container.addView(panel, panelParams)
        editController.serviceConfigParser = panel.findViewById<Button>(ViewIds.edit_btn_mode)
        editController.scheduledExecutorService = panel.findViewById<Button>(ViewIds.edit_btn_grid)
        editController.channelLogger = panel.findViewById<Button>(ViewIds.edit_btn_undo)
        editController.executor = panel.findViewById<SeekBar>(ViewIds.edit_slider)
        val canSwitchMode = widget.supportsAlpha()
        val modeButton: View = editController.serviceConfigParser as Button
        // The mode button is shown only when the widget supports alpha and is otherwise removed
        // from layout.
        if (canSwitchMode) {
            modeButton.setOnClickListener(ToolbarClickListener(editController, 0))
        } else {
            modeButton.visibility = View.GONE
        }
        (editController.scheduledExecutorService as Button).setOnClickListener(ToolbarClickListener(editController, 1))
        editController.updateGridButton()
        panel.findViewById<View?>(ViewIds.edit_drag_handle)?.setOnTouchListener(DragTouchListener(editController, 1))
        (editController.channelLogger as Button).setOnClickListener(ToolbarClickListener(editController, 2))
        panel.findViewById<View>(ViewIds.edit_btn_reset)!!.setOnClickListener(ToolbarClickListener(editController, 3))
        panel.findViewById<View>(ViewIds.edit_btn_done)!!.setOnClickListener(ToolbarClickListener(editController, 4))
        (editController.executor as SeekBar).setOnSeekBarChangeListener(SeekBarListener2(editController))
        editController.updateButtons()
        editController.updateSeekBar()
        widget.setOnSelectionChangedListener(SwitchRunnable(editController, 15))
    }

    /**
     * Builds a request from the four slots read as base directory, group, key and the header map
     * that addToListMap fills.
     */
    fun buildLaunchParams(): CacheRequest {
        val p = CacheRequest()
        p.baseDir = this.primary as String?
        p.group = this.secondary as String?
        p.key = this.tertiary as String?
        p.headers = this.quaternary as HashMap<String, MutableList<String>>?
        val config = GlobalConfig.instance
        // The shared timeout is set to 20000 once. The second check inside the lock stops two
        // threads from both writing it, and a value already set elsewhere is kept.
        if (config.timeout == 0) {
            synchronized(GlobalConfig::class.java) {
                if (config.timeout == 0) {
                    config.timeout = 20000
                }
            }
        }
        p.readTimeout = config.timeout
        p.connectTimeout = CacheRequest.defaultConnectTimeout()
        p.userAgent = null
        return p
    }

    /**
     * Cancels and clears the countdown timer, then dismisses and clears the dialog if it is
     * showing; a dialog that is no longer showing stays in its slot.
     */
    fun dismissDialog() {
        val timer: CountDownTimer? = this.tertiary as ProgressHandler?
        if (timer != null) {
            timer.cancel()
            this.tertiary = null
        }
        val dialog = this.secondary as Dialog?
        if (dialog != null && dialog.isShowing) {
            (this.secondary as Dialog).dismiss()
            this.secondary = null
        }
    }

    /**
     * On a network failure elo and position are both shown as -1 (unknown) before loading ends.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val panel = this.quaternary as ProfileSheet
        val root = this.primary as View
        ProfileSheet.showElo(panel, root, -1)
        ProfileSheet.showPosition(panel, root, -1)
        ProfileSheet.finishLoading(this.secondary as LinearLayout)
        (this.tertiary as TextView).text = "Tap to hide"
    }

    /**
     * Elo comes from "elo" (a JSON null gives -1) and position defaults to -1. A parse failure
     * shows both as -1. Every path ends loading and resets the label.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val label = this.tertiary as TextView
        val layout = this.secondary as LinearLayout
        val root = this.primary as View
        val panel = this.quaternary as ProfileSheet
        if (response.isSuccessful && response.body() != null) {
            try {
                val payload = JSONObject((response.body() as ResponseBody).string())
                ProfileSheet.showElo(panel, root, if (payload.isNull("elo")) -1 else payload.getInt("elo"))
                val position = payload.optInt("position", -1)
                payload.optInt("total", -1)
                ProfileSheet.showPosition(panel, root, position)
            } catch (e: Exception) {
                ProfileSheet.showElo(panel, root, -1)
                ProfileSheet.showPosition(panel, root, -1)
            }
            ProfileSheet.finishLoading(layout)
            label.text = "Tap to hide"
            return
        }
        ProfileSheet.showElo(panel, root, -1)
        ProfileSheet.showPosition(panel, root, -1)
        ProfileSheet.finishLoading(layout)
        label.text = "Tap to hide"
    }

    /**
     * The command prefix picks the logged match kind. The specific prefixes are tested before the
     * bare "quark:" because they all share it, so "quark:replay/x" logs "replay", any other
     * "quark:" command logs "ggpo" and a null command logs "offline".
     */
    override fun onSuccess() {
        val command = this.primary as String?
        var kind = "offline"
        if (command != null) {
            if (command.startsWith("quark:stream")) {
                kind = "spectate"
            } else if ((this.primary as String).startsWith("quark:replay")) {
                kind = "replay"
            } else if ((this.primary as String).startsWith("quark:training")) {
                kind = "training"
            } else if ((this.primary as String).startsWith("quark:")) {
                kind = "ggpo"
            }
        }
        val game = (this.secondary as RomInfo).name
        val bundle = Bundle()
        AbstractMapBase.putString(bundle, "kind", kind)
        AbstractMapBase.putString(bundle, "game", game)
        AbstractMapBase.logEvent("match_started", bundle)
        val extras = Bundle()
        val cmd = this.primary as String?
        if (cmd != null) {
            extras.putString("cmd", cmd)
        }
        val patch = this.tertiary as String?
        if (patch != null) {
            extras.putString("patch", patch)
        }
        extras.putSerializable("rominfo", this.secondary as RomInfo)
        val intent = Intent(this.quaternary as Context, Main::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(extras)
        // While a Main activity is alive and not finishing, the intent is handed to it through
        // relaunchIntent and run on its UI thread instead of starting a new activity.
        val current = Main.currentActivity
        if (current != null && !current.isFinishing) {
            Main.relaunchIntent = intent
            current.runOnUiThread(MainRunnable(current, 17))
            return
        }
        (this.quaternary as Context).startActivity(intent)
    }

    /**
     * Returns null when the key has no entry or maps to null; requires the kind 9 layout.
     */
    fun getRomInfo(key: String): FriendRequest? = (this.primary as HashMap<String, FriendRequest?>)[key]

    /**
     * Iteration over the copy-on-write list uses a snapshot, so listeners may add or remove
     * themselves during onFriendsChanged without breaking the loop.
     */
    fun notifyListeners() {
        for (listener in (this.quaternary as CopyOnWriteArrayList<ViewModelImpl>)) {
            listener.onFriendsChanged()
        }
    }

}
