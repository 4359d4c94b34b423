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
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.quaterel.app.ChatApplication
import com.quaterel.app.RomsActivity
import com.quaterel.app.activities.DmThreadActivity
import com.quaterel.app.services.DmReplyReceiver
import com.quaterel.emulator.activity.Main

import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.roundToInt

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One class plays several unrelated roles. The constructor used decides what the four slots
 * primary, secondary, tertiary and quaternary hold, so each method only works on an instance built
 * for its role. A cast fails if the method is called on any other layout.
 */
class SocialManager : ChatEventConsumerCompat, Callback<ResponseBody>, ActionModeHandler, LaunchCallback {

    companion object {
        @JvmField
        var instance: SocialManager? = null

        @JvmField
        var handlerInstance: SocialManager? = null

        @JvmStatic
        fun getCurrentAccountKey(context: Context?): String {
            // A null context counts as no account and gives an empty key. Callers treat an empty
            // key as "nothing to load or save".
            if (context == null) return ""
            return ContextHelper(context, 14).currentAccount() ?: ""
        }

        @JvmStatic
        fun applyRoomFields(ui: FriendRequest, payload: JSONObject) {
            // room is only overwritten when the payload has a usable value. quark and game are
            // always assigned, so a missing key clears them to null.
            optNonEmptyString("room", payload)?.let { ui.room = it }
            ui.quark = optNonEmptyString("quark", payload)
            ui.game = optNonEmptyString("game", payload)
        }

        @JvmStatic
        fun obtainHandlerInstance(): SocialManager {
            // This lazily builds the kind-17 layout (lock plus main-looper timeout handler) and
            // reuses it afterwards.
            if (handlerInstance == null) {
                handlerInstance = SocialManager(17)
            }
            return handlerInstance!!
        }

        /**
         * Only the first call builds the instance. Later calls return it and ignore both
         * arguments. The repositories get the application context, not the caller's context.
         */
        @JvmStatic
        fun getInstance(context: Context, lifecycleOwner: ReceiverConfig): SocialManager {
            synchronized(SocialManager::class.java) {
                if (instance == null) {
                    val newInstance = SocialManager()
                    val appContext = context.applicationContext
                    newInstance.primary = KeyRepository(appContext, lifecycleOwner)
                    newInstance.secondary = InvitesRepository(appContext, lifecycleOwner)
                    newInstance.tertiary = PresenceRepository(appContext, lifecycleOwner)
                    newInstance.quaternary = MessageRepository(appContext, lifecycleOwner)
                    instance = newInstance
                }
                return instance!!
            }
        }

        @JvmStatic
        fun countUnreadDms(): Int {
            // This gives 0 when there is no database or no signed-in user. Only incoming messages
            // not yet read on this device are counted.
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
            // Nothing is shown for the user whose chat is currently open.
            if (fromUsername == NotificationHolder.activeChatUser) return
            val app: Context = ChatApplication.instance
            val account = ChatApplication.userId
            val helper = DmDatabase.instance
            // Without a database or account, the message is treated as the only unread one.
            val count = if (helper != null && account != null) helper.unreadCountFrom(account, fromUsername) else 1

            // When an activity is in the foreground, an in-app banner replaces the system
            // notification. This check comes before the empty-name and permission checks, so those
            // never block the banner.
            if (NotificationHolder.foreground.get() != null) {
                // Long bodies are cut to 80 characters plus an ellipsis. For example, a
                // 100-character message shows its first 80 characters followed by "…".
                val body = if (text != null && text.length > 80) text.substring(0, 80) + "\u2026" else text
                NotificationHolder.showBanner(
                    "$fromUsername: $body",
                    "Reply",
                    MoveListDownloadTask(app, fromUsername, 0)
                )
                return
            }
            if (fromUsername.isEmpty()) return
            val granted = PermissionHelper.checkPermission(
                app, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            // Without POST_NOTIFICATIONS the message is silently dropped.
            if (!granted) return

            // Notification channels exist from API 26. The DM channel is created only when it is
            // not already registered.
            val sdk = Build.VERSION.SDK_INT
            // ensure the DM channel exists
            if (sdk >= 26) {
                val nm = app.getSystemService(NotificationManager::class.java)
                if (nm != null && NotificationChannels.findDmChannel(nm) == null) {
                    val ch = NotificationChannels.createDmChannel()
                    NotificationChannels.configure(ch)
                    NotificationChannels.configureAlerts(ch)
                    NotificationChannels.configureDisplay(ch)
                    nm.createNotificationChannel(ch)
                }
            }

            // 1. conversation pane
            val me = Person()
            me.name = "You"
            val other = Person()
            other.name = fromUsername
            val style = NotificationCompat.MessagingStyle(me)
            // The title includes the unread count only when more than one message is waiting, e.g.
            // "alice (3 new)".
            style.conversationTitle = if (count > 1) "$fromUsername ($count new)" else fromUsername
            style.addMessage(text ?: "", System.currentTimeMillis(), other)

            // 2. when tapped
            val openIntent = Intent(app, DmThreadActivity::class.java).apply {
                putExtra("fromUsername", fromUsername)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            // The request code is derived from the sender, so each sender keeps its own
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes that sender's extras on each new
            // message.
            val contentPI = PendingIntent.getActivity(
                app, fromUsername.hashCode(), openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The id depends only on the sender. A new message from the same user replaces that
            // user's previous notification instead of stacking another one.
            val notificationId = "dm-$fromUsername".hashCode()
            val builder = NotificationBuilder(app, "CHANNEL_DM")
            builder.notification.icon = DrawableIds.ic_ggpo_notification
            builder.color = -1960960
            builder.setStyle(style)
            builder.category = "msg"
            builder.priority = 1
            builder.setDefaults(-1)
            builder.setFlag(16, true)
            builder.groupKey = "dm"
            builder.contentIntent = contentPI

            // 3. inline reply action
            val remoteInput = ReplyInput(Bundle(), HashSet<String>())
            // The receiver is given the same notification id and channel that this method posts
            // with.
            val replyIntent = Intent(app, DmReplyReceiver::class.java).setAction("com.quaterel.app.action.DM_REPLY")
                .putExtra("fromUsername", fromUsername)
                .putExtra("notificationId", notificationId)
                .putExtra("channelId", "CHANNEL_DM")
            // On API 31+ the reply PendingIntent must be mutable, because the system writes the
            // typed reply text into it. Earlier versions have no mutability flag to set.
            val flags = if (sdk >= 31) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val replyPi = PendingIntent.getBroadcast(
                app, "reply-$fromUsername".hashCode(), replyIntent, flags
            )
            val replyAction = ActionBuilder(DrawableIds.ic_ggpo_notification, "Reply", replyPi)
            replyAction.remoteInputs = ArrayList<ReplyInput>()
            replyAction.remoteInputs.add(remoteInput)
            replyAction.allowGeneratedReplies = true
            replyAction.semanticAction = 1
            replyAction.showsUserInterface = false
            builder.addAction(replyAction.build())

            // 4. build and post the notification
            NotificationHelper(app).post(notificationId, builder.build())
        }

        /**
         * In the foreground this shows a banner; otherwise it posts a system notification.
         */
        @JvmStatic
        fun showFriendRequestNotification(from: String) {
            val app = ChatApplication.instance
            if (NotificationHolder.foreground.get() != null) {
                NotificationHolder.showBanner("$from sent you a friend request", null, null)
                return
            }
            PlayServicesHelper.postNotification(app, from, "Friend request", "$from wants to add you", "friend-invite")
        }

        @JvmStatic
        fun optNonEmptyString(key: String, payload: JSONObject): String? {
            // Any of these gives null: an absent key, a JSON null, an empty string, or the literal
            // text "null".
            if (!payload.has(key) || payload.isNull(key)) return null
            val v = payload.optString(key, null)
            return if (v.isNullOrEmpty() || "null" == v) null else v
        }
    }

    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null

    /**
     * The kind selects the slot layout. Kinds 5 and 19 are collection holders. Kind 9 is friends
     * state with realtime subscriptions. Kind 17 holds a lock and the main-thread timeout handler.
     * Any other value gets the default state cells.
     */
    constructor(kind: Int) {
        when (kind) {
            5 -> {
                primary = ObjectPool(10)
                secondary = ArrayMapCache<Any?, Any?>(0)
                tertiary = ArrayList<Any?>()
                quaternary = HashSet<Any?>()
            }
            9 -> {
                // friends state; pending invites are restored for the current account
                primary = HashMap<String, FriendRequest?>()
                val invites = HashSet<String>()
                secondary = invites
                tertiary = HashSet<String>()
                quaternary = CopyOnWriteArrayList<ViewModelImpl>()
                // The listener and subscriptions register this instance on creation. Nothing in
                // this class unregisters them.
                val listener = FriendDbListener(this, 1)
                RealtimeClient.getInstance().subscribe("FriendsManager", "INITIAL_FRIENDS", FriendEventHandler(this, 0))
                RealtimeClient.getInstance().subscribe("FriendsManager", "friend-added", FriendEventHandler(this, 1))
                RealtimeClient.getInstance().subscribe("FriendsManager", "friend-removed", FriendEventHandler(this, 2))
                RealtimeClient.getInstance().subscribe("FriendsManager", "friend-online", FriendEventHandler(this, 3))
                RealtimeClient.getInstance().subscribe("FriendsManager", "friend-offline", FriendEventHandler(this, 4))
                RealtimeClient.getInstance().subscribe("FriendsManager", "friend-status", FriendEventHandler(this, 5))
                RealtimeClient.getInstance().subscribe("FriendsManager", "new-dm", DmEventHandler(this))
                RealtimeClient.getInstance().subscribe("FriendsManager", "friend-invite-received", FriendEventHandler(this, 6))
                RealtimeClient.getInstance().subscribe("FriendsManager", "friend-invite-cancelled", FriendEventHandler(this, 7))
                DmDatabase.instance?.addListener(listener)
                val t: Context = ChatApplication.instance
                // With no account, no invites are restored. The stored set is copied because
                // Android requires that a set returned by getStringSet is not modified.
                val accountKey = getCurrentAccountKey(t)
                invites.addAll(
                    if (accountKey.isEmpty()) HashSet<String>()
                    else HashSet<String>(
                        t.getSharedPreferences("friend_invites", 0)
                            .getStringSet(accountKey, Collections.emptySet<String>())
                    )
                )
            }
            17 -> {
                // This object is the monitor for pauseTimeout and onCallbackReleased, so their
                // checks against the current message don't interleave.
                primary = Any()
                secondary = Handler(Looper.getMainLooper(), TimeoutCallback(this))
            }
            19 -> {
                primary = CompactArrayMap<Any?, Any?>(0)
                secondary = SparseArray<Any?>()
                tertiary = LongKeyedArray<Any?>()
                quaternary = CompactArrayMap<Any?, Any?>(0)
            }
            else -> {
                val defaults = InitialState.DEFAULT
                secondary = StateCells.create()
                tertiary = StateCells.create()
                quaternary = StateCells.create()
                primary = defaults
            }
        }
    }

    constructor(activity: Main, gridView: GridEditView) {
        this.tertiary = ArrayDeque<Any?>()
        this.primary = activity
        this.secondary = gridView
    }

    constructor(context: AppCompatActivity) {
        this.primary = context
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.primary = first
        this.secondary = second
        this.tertiary = third
        this.quaternary = fourth
    }

    // Builds the emoji lookup from flatbuffer metadata: vector fields store an offset to a length-prefixed vector
    constructor(typeface: Typeface, metadataList: EmojiMetadataTable) {
        // Each vector field stores a relative offset to its vector, and the first int at that
        // vector is the element count. A field offset of 0 means the field is absent, which is
        // read as length 0.
        this.quaternary = typeface
        this.primary = metadataList
        this.tertiary = EmojiTrieNode(1024)
        val listField = metadataList.fieldOffset(6)
        val listLength: Int
        if (listField != 0) {
            val fieldPos = listField + metadataList.position
            val vectorPos = (metadataList.buffer as ByteBuffer).getInt(fieldPos) + fieldPos
            listLength = (metadataList.buffer as ByteBuffer).getInt(vectorPos)
        } else {
            listLength = 0
        }
        // Two chars are reserved per entry, because Character.toChars writes a surrogate pair for
        // code points above U+FFFF. Three entries, for example, take six chars, and entry i starts
        // at index 2*i.
        this.secondary = CharArray(listLength * 2)
        val countField = metadataList.fieldOffset(6)
        val count: Int
        if (countField != 0) {
            val fieldPos = countField + metadataList.position
            val vectorPos = (metadataList.buffer as ByteBuffer).getInt(fieldPos) + fieldPos
            count = (metadataList.buffer as ByteBuffer).getInt(vectorPos)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val entry = EmojiEntry(this, index)
            val idItem = entry.item()
            val idField = idItem.fieldOffset(4)
            // A missing id field writes code point 0 into that entry's slot.
            Character.toChars(
                if (idField != 0) (idItem.buffer as ByteBuffer).getInt(idField + idItem.position) else 0,
                this.secondary as CharArray,
                index * 2
            )
            val lengthItem = entry.item()
            val lengthField = lengthItem.fieldOffset(16)
            val codepointsLength: Int
            if (lengthField != 0) {
                val fieldPos = lengthField + lengthItem.position
                val vectorPos = (lengthItem.buffer as ByteBuffer).getInt(fieldPos) + fieldPos
                codepointsLength = (lengthItem.buffer as ByteBuffer).getInt(vectorPos)
            } else {
                codepointsLength = 0
            }
            // An entry with no code points is rejected here, before it reaches the trie.
            Checks.checkArgument(codepointsLength > 0, "invalid metadata codepoint length")
            val root = this.tertiary as EmojiTrieNode
            val putItem = entry.item()
            val putField = putItem.fieldOffset(16)
            val putLength: Int
            if (putField != 0) {
                val fieldPos = putField + putItem.position
                val vectorPos = (putItem.buffer as ByteBuffer).getInt(fieldPos) + fieldPos
                putLength = (putItem.buffer as ByteBuffer).getInt(vectorPos)
            } else {
                putLength = 0
            }
            // The entry is registered under its code points from index 0 to length-1.
            root.put(entry, 0, putLength - 1)
        }
    }

    /**
     * This delegates with gravity 0 and the default popupMenuStyle attribute.
     */
    constructor(context: ThemedContext, anchor: View) : this(context, anchor, 0, AttrIds.popupMenuStyle, 0)

    constructor(context: Context, anchor: View, gravity: Int, styleAttr: Int, styleRes: Int) {
        this.secondary = anchor
        val menu = MenuBuilder(context)
        this.primary = menu
        menu.callback = PopupCallback(this, 0)
        val popup = PopupHelper(styleAttr, styleRes, menu, context, anchor, false)
        this.tertiary = popup
        popup.gravity = gravity
        popup.dismissListener = PopupDismissListener()
    }

    constructor()

    /**
     * With no account nothing is written, so invites are never stored under an empty key. A copy
     * of the set is stored, and apply() writes it asynchronously.
     */
    fun saveFriendInvites() {
        val t: Context = ChatApplication.instance
        val accountKey = getCurrentAccountKey(t)
        if (accountKey.isEmpty()) return
        t.getSharedPreferences("friend_invites", 0).edit()
            .putStringSet(accountKey, HashSet<String>(this.secondary as HashSet<String>))
            .apply()
    }

    fun recordHistory() {
        // push adds at the head and pollLast drops from the tail. The oldest snapshots are
        // discarded first.
        val history = this.tertiary as ArrayDeque<Any?>
        history.push((this.secondary as GridEditView).snapshot())
        // keep at most 20 states
        while (history.size > 20) {
            history.pollLast()
        }
    }

    /**
     * The timeout is resumed only if this callback still owns the current message and that message
     * was paused.
     */
    fun onCallbackReleased(callback: CallbackRef?) {
        synchronized(primary!!) {
            if (this.isCurrentRequest(callback)) {
                val current = this.tertiary as PendingMessage
                if (current.paused) {
                    current.paused = false
                    scheduleTimeout(current)
                }
            }
        }
    }

    suspend fun ensureSynced() {
        // This is a fast path without the lock. The completion check is repeated after locking, so
        // concurrent callers run loadAndSync at most once.
        if ((this.secondary as CompletableDeferred<Unit>).isCompleted) return
        val lock = this.primary as Mutex
        lock.lock()
        try {
            // If loadAndSync throws, the deferred stays incomplete and the next call retries.
            if (!(this.secondary as CompletableDeferred<Unit>).isCompleted) {
                loadAndSync()
                (this.secondary as CompletableDeferred<Unit>).complete(Unit)
            }
        } finally {
            lock.unlock()
        }
    }

    fun scheduleTimeout(message: PendingMessage) {
        val handler = this.secondary as Handler
        var delay = message.duration
        // A duration of -2 means the message never times out.
        if (delay == -2) return
        // A duration of -1 becomes 1500 ms. 0 and any other negative value become 2750 ms.
        // Positive values are used as milliseconds.
        if (delay <= 0) {
            delay = if (delay == -1) 1500 else 2750
        }
        // Any earlier timeout queued for this same message (matched by token) is removed, so only
        // one is ever pending.
        handler.removeCallbacksAndMessages(message)
        handler.sendMessageDelayed(Message.obtain(handler, 0, message), delay.toLong())
    }

    fun addToListMap(key: String, value: String) {
        if (this.quaternary == null) {
            this.quaternary = HashMap<Any, Any>()
        }
        @Suppress("UNCHECKED_CAST")
        val map = this.quaternary as HashMap<String, MutableList<String>>
        val list = map[key] ?: ArrayList<String>().also {
            map[key] = it
        }
        // Values under one key are kept unique, in insertion order.
        if (!list.contains(value)) {
            list.add(value)
        }
    }

    fun showGamePickDialog(message: String, roomGames: ArrayList<*>?) {
        this.quaternary = message
        // Any earlier dialog and its countdown are closed first, so only one game picker is on
        // screen.
        this.dismissDialog()
        val activity = this.primary as AppCompatActivity
        val dialog1 = Dialog(activity)
        this.secondary = dialog1
        // The title feature must be requested before setContentView.
        dialog1.requestWindowFeature(1)
        val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_game_pick, null)
        dialog1.setContentView(view)
        // The user cannot dismiss this dialog. Only dismissDialog closes it.
        dialog1.setCancelable(false)
        if (dialog1.window != null) {
            dialog1.window!!.setLayout(-1, -2)
            dialog1.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        val rv = view.findViewById<View>(ViewIds.gp_games_recycler) as RecyclerView
        val bar = view.findViewById<View>(ViewIds.gp_countdown_bar) as ProgressBar
        rv.layoutManager = LinearLayoutManager(1)
        rv.adapter = SendMessageListener2(this, roomGames)
        val timer: CountDownTimer = ProgressHandler(bar)
        this.tertiary = timer
        timer.start()
        if (dialog1.window != null) {
            dialog1.window!!.attributes.windowAnimations = android.R.style.Animation_InputMethod
        }
        dialog1.show()
    }

    fun dispatchPendingResult() {
        val pending = this.quaternary as PendingMessage?
        if (pending != null) {
            // The queued message becomes current only if its callback is still reachable.
            // Otherwise the current slot is cleared again.
            this.tertiary = pending
            this.quaternary = null
            val callback = pending.callback.get() as CallbackRef?
            if (callback != null) {
                val handler = ProgressCallback.handler
                handler.sendMessage(handler.obtainMessage(0, callback.target))
                return
            }
            this.tertiary = null
        }
    }

    /**
     * The pager's page actions follow its position. Forward is offered only before the last item
     * and back only after the first. For example, with 3 items on item 0 only "next" is added.
     */
    fun updatePageAccessibility() {
        val pageBackCommand: PopupCallback = this.secondary as PopupCallback
        val pageForwardCommand: UiCallbacks = this.primary as UiCallbacks
        val pager: ViewPager2 = this.quaternary as ViewPager2

        // Clean up accessibility actions first
        AccessibilityHelper.removeActionWithId(android.R.id.accessibilityActionPageLeft, pager)
        AccessibilityHelper.notifyStateChanged(0, pager)
        AccessibilityHelper.removeActionWithId(android.R.id.accessibilityActionPageRight, pager)
        AccessibilityHelper.notifyStateChanged(0, pager)
        AccessibilityHelper.removeActionWithId(android.R.id.accessibilityActionPageUp, pager)
        AccessibilityHelper.notifyStateChanged(0, pager)
        AccessibilityHelper.removeActionWithId(android.R.id.accessibilityActionPageDown, pager)
        AccessibilityHelper.notifyStateChanged(0, pager)

        // Add forward/backward/up/down accessibility actions based on current position and orientation
        val adapter = pager.adapter
        if (adapter != null) {
            val itemCount = adapter.itemCount
            // With no items, or with user input disabled, no page actions are left on the pager.
            if (itemCount != 0 && pager.isUserInputEnabled) {
                if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // the pager's inner RecyclerView (child 0) carries the layout direction
                    val isRtl =
                        (pager.getChildAt(0) as RecyclerView).layoutDirection == View.LAYOUT_DIRECTION_RTL
                    // In RTL layouts "next" moves left, so the left and right actions are swapped.
                    val nextAction =
                        if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
                    val prevAction =
                        if (isRtl) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft

                    if (pager.currentItem < itemCount - 1) {
                        AccessibilityHelper.replaceAction(
                            pager, AccessibilityActionCompat(nextAction, null as CharSequence?), null, pageForwardCommand
                        )
                    }
                    if (pager.currentItem > 0) {
                        AccessibilityHelper.replaceAction(
                            pager, AccessibilityActionCompat(prevAction, null as CharSequence?), null, pageBackCommand
                        )
                    }
                } else {
                    if (pager.currentItem < itemCount - 1) {
                        AccessibilityHelper.replaceAction(
                            pager,
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null as CharSequence?),
                            null,
                            pageForwardCommand
                        )
                    }
                    if (pager.currentItem > 0) {
                        AccessibilityHelper.replaceAction(
                            pager,
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null as CharSequence?),
                            null,
                            pageBackCommand
                        )
                    }
                }
            }
        }
    }

    override fun onLaunchFailed(errorMessage: String?) {
        val game = (this.secondary as RomInfo).gameName
        val bundle = Bundle()
        AnalyticsLogger.putParam(bundle, "game", game)
        AnalyticsLogger.logEvent("emu_launch_failed", bundle)
        // A toast appears only for a non-empty message and when the stored context is an Activity.
        // It is posted to the UI thread because this callback may arrive on another thread.
        if (errorMessage != null && errorMessage.isNotEmpty()) {
            val context = this.quaternary as Context?
            if (context is Activity) {
                context.runOnUiThread(ShowToastTask(9, context, errorMessage))
            }
        }
    }

    override fun onDownloadFailed(reason: CancelReason) {
        val context = this.primary as Context
        Toast.makeText(
            context,
            String.format(context.getString(StringRes.download_unavailable), reason.code),
            Toast.LENGTH_SHORT
        ).show()
        (this.tertiary as DownloadTarget?)?.let { }
    }

    override fun onDownloadComplete() {
        val context = this.primary as Context
        val statusText = context.getString(StringRes.download_completed)
        val fileName = this.secondary as String
        Toast.makeText(context, String.format(statusText, fileName), Toast.LENGTH_SHORT).show()

        (this.tertiary as DownloadTarget?)?.let {
            // The replay path is directory/fileName. The game is looked up by the part of the file
            // name before the first underscore, e.g. "sf2_123.rep" gives "sf2".
            val path = StringBuilder()
                .append(this.quaternary as String?)
                .append("/")
                .append(fileName)
                .toString()
            val command = "quark:replay" + path
            val name = path.substring(path.lastIndexOf('/') + 1)
            // A replay is launched only when a rom with that name exists.
            val gameName = name.substring(0, name.indexOf('_'))
            ChatApplication.romLibrary!!.findByName(gameName)?.let { rom ->
                LogUtil.launchRom(it.owner as RomsActivity, rom, command, null)
            }
        }
    }

    override fun onActionItemClicked2(mode: ActionModeWrapper, item: MenuItem): Boolean {
        return (this.primary as ActionMode.Callback).onActionItemClicked(
            this.getActionModeWrapper(mode),
            MenuItemWrapper(this.secondary as Context, item as CompatMenuItem)
        )
    }

    override fun onDestroyActionMode2(mode: ActionModeWrapper) {
        (this.primary as ActionMode.Callback).onDestroyActionMode(this.getActionModeWrapper(mode))
    }

    fun setupEditOverlay() {
        val widget = this.secondary as GridEditView
        widget.setEditMode(true)
        widget.clearSelection()
        widget.setDragListener(MultiDispatchHandler(this, 6))
        val activity = this.primary as Main
        val editController = EditOverlayController(activity, this)
        this.quaternary = editController
        val container = activity.findViewById<ViewGroup?>(ViewIds.emulatorViewLayout) ?: return
        val panel = LayoutInflater.from(activity).inflate(LayoutIds.overlay_edit_panel, container, false)
        editController.panel = panel
        val screenW = activity.resources.displayMetrics.widthPixels
        val panelParams = RelativeLayout.LayoutParams((screenW * 0.5f).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        panelParams.bottomMargin = (24f * activity.resources.displayMetrics.density).roundToInt()
        container.addView(panel, panelParams)
        editController.modeButton = panel.findViewById<Button>(ViewIds.edit_btn_mode)
        editController.gridButton = panel.findViewById<Button>(ViewIds.edit_btn_grid)
        editController.undoButton = panel.findViewById<Button>(ViewIds.edit_btn_undo)
        editController.slider = panel.findViewById<SeekBar>(ViewIds.edit_slider)
        val canSwitchMode = widget.supportsModeSwitch()
        val modeButton: View = editController.modeButton as Button
        if (canSwitchMode) {
            modeButton.setOnClickListener(SeekBarListener(editController, 0))
        } else {
            modeButton.visibility = View.GONE
        }
        (editController.gridButton as Button).setOnClickListener(SeekBarListener(editController, 1))
        editController.updateGridButton()
        panel.findViewById<View?>(ViewIds.edit_drag_handle)?.setOnTouchListener(DragTouchListener(editController, 1))
        (editController.undoButton as Button).setOnClickListener(SeekBarListener(editController, 2))
        panel.findViewById<View>(ViewIds.edit_btn_reset).setOnClickListener(SeekBarListener(editController, 3))
        panel.findViewById<View>(ViewIds.edit_btn_done).setOnClickListener(SeekBarListener(editController, 4))
        (editController.slider as SeekBar).setOnSeekBarChangeListener(SeekBarListener2(editController))
        editController.updateUndoButton()
        editController.updateSlider()
        widget.setOnSelectionChangedListener(SwitchRunnable(editController, 15))
    }

    /**
     * The four slots hold url, directory, file name and headers, in that order.
     */
    fun buildLaunchParams(): CacheRequest {
        val p = CacheRequest()
        p.url = this.primary as String?
        p.dirPath = this.secondary as String?
        p.fileName = this.tertiary as String?
        p.headerMap = this.quaternary as HashMap<String, MutableList<String>>?
        val config = GlobalConfig.INSTANCE
        // The shared read timeout defaults lazily to 20000 ms. The second check under the lock
        // keeps concurrent callers from racing on it.
        if (config.readTimeout == 0) {
            synchronized(GlobalConfig::class.java) {
                if (config.readTimeout == 0) {
                    config.readTimeout = 20000
                }
            }
        }
        p.readTimeout = config.readTimeout
        p.connectTimeout = CacheRequest.defaultConnectTimeout()
        p.userAgent = null
        return p
    }

    override fun onCreateActionMode(mode: ActionModeWrapper, menu: Menu): Boolean {
        val callback = this.primary as ActionMode.Callback
        val modeWrapper = this.getActionModeWrapper(mode)
        val wrapper = this.quaternary as ArrayMapCache<Menu, Menu>
        // One wrapper is cached per menu, so the create and prepare calls hand the callback the
        // same wrapper object.
        val menuWrapper = wrapper.get(menu) ?: ResultData(this.secondary as Context, menu as MenuBuilder).also {
            wrapper.put(menu, it as Menu)
        }
        return callback.onCreateActionMode(modeWrapper, menuWrapper as Menu)
    }

    override fun onPrepareActionMode(mode: ActionModeWrapper, menu: Menu): Boolean {
        val callback = this.primary as ActionMode.Callback
        val modeWrapper = this.getActionModeWrapper(mode)
        val wrapper = this.quaternary as ArrayMapCache<Menu, Menu>
        val menuWrapper = wrapper.get(menu) ?: ResultData(this.secondary as Context, menu as MenuBuilder).also {
            wrapper.put(menu, it as Menu)
        }
        return callback.onPrepareActionMode(modeWrapper, menuWrapper as Menu)
    }

    fun sendResultToHandler(message: PendingMessage, event: Int): Boolean {
        val callback = message.callback.get() as CallbackRef?
        if (callback != null) {
            (this.secondary as Handler).removeCallbacksAndMessages(message)
            // Any pending timeout for the message is cancelled before the result is posted. This
            // returns false when the callback has already been collected.
            val handler = ProgressCallback.handler
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.target))
            return true
        }
        return false
    }

    /**
     * This is a depth-first post-order walk. result lists every node after all nodes it has edges
     * to.
     */
    fun topologicalVisit(node: Any?, result: ArrayList<Any?>, visited: HashSet<Any?>) {
        // Nodes already placed are skipped, so shared dependencies appear only once.
        if (result.contains(node)) {
            return
        }
        // visited holds only the nodes on the current path. Meeting one of them again means a
        // cycle.
        if (visited.contains(node)) {
            ArgumentChecks.fail("This graph contains cyclic dependencies")
            return
        }
        visited.add(node)
        val edges = (this.secondary as ArrayMapCache<Any?, ArrayList<Any?>>).get(node)
        if (edges != null) {
            for (i in 0 until edges.size) {
                this.topologicalVisit(edges[i], result, visited)
            }
        }
        // The node leaves the path once its edges are done, so other branches can reach it again
        // without a false cycle report.
        visited.remove(node)
        result.add(node)
    }

    /**
     * This stops the countdown and closes the dialog, clearing both slots so a later call is a
     * no-op.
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

    suspend fun loadAndSync() {
        val manager = this.quaternary as SessionManager
        // A non-empty pending list runs the sync block. Otherwise state is loaded directly. Either
        // result is published.
        val pending = this.tertiary as List<*>?
        val result: SessionState = if (pending != null && !pending.isEmpty()) {
            manager.runner().run(SessionSyncBlock(manager, this, null))
        } else {
            SessionManager.loadState(manager, false)
        }
        (this.quaternary as SessionManager).state.publish(result)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val panel = this.quaternary as EloPanel
        val root = this.primary as View
        EloPanel.showElo(panel, root, -1)
        EloPanel.showPosition(panel, root, -1)
        EloPanel.finishLoading(this.secondary as LinearLayout)
        (this.tertiary as TextView).text = "Tap to hide"
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val label = this.tertiary as TextView
        val layout = this.secondary as LinearLayout
        val root = this.primary as View
        val panel = this.quaternary as EloPanel
        if (response.isSuccessful && response.body() != null) {
            try {
                val payload = JSONObject((response.body() as ResponseBody).string())
                // A null elo is shown as -1, the same as a failed request. Every path ends by
                // finishing the loading state and restoring the label.
                EloPanel.showElo(panel, root, if (payload.isNull("elo")) -1 else payload.getInt("elo"))
                val position = payload.optInt("position", -1)
                payload.optInt("total", -1)
                EloPanel.showPosition(panel, root, position)
            } catch (e: Exception) {
                EloPanel.showElo(panel, root, -1)
                EloPanel.showPosition(panel, root, -1)
            }
            EloPanel.finishLoading(layout)
            label.text = "Tap to hide"
            return
        }
        EloPanel.showElo(panel, root, -1)
        EloPanel.showPosition(panel, root, -1)
        EloPanel.finishLoading(layout)
        label.text = "Tap to hide"
    }

    override fun onSuccess() {
        val command = this.primary as String?
        var kind = "offline"
        if (command != null) {
            // The specific prefixes are tested before the generic "quark:", which would otherwise
            // match all of them. A null command counts as offline.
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
        val game = (this.secondary as RomInfo).gameName
        val bundle = Bundle()
        AnalyticsLogger.putParam(bundle, "kind", kind)
        AnalyticsLogger.putParam(bundle, "game", game)
        AnalyticsLogger.logEvent("match_started", bundle)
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
        // The stored context may not be an Activity, which requires NEW_TASK to start one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(extras)
        // If the emulator activity is already running, the intent is handed to it on its UI thread
        // instead of starting a second instance.
        val current = Main.current
        if (current != null && !current.isFinishing) {
            Main.pendingLaunch = intent
            current.runOnUiThread(MainRunnable(current, 17))
            return
        }
        (this.quaternary as Context).startActivity(intent)
    }

    fun getActionModeWrapper(mode: ActionModeWrapper): MenuItemWrapper2 {
        val cache = this.tertiary as ArrayList<Any?>
        // Wrappers are matched by identity. Each mode is wrapped once, and later calls reuse that
        // wrapper.
        for (i in 0 until cache.size) {
            val wrapper = cache.get(i) as MenuItemWrapper2?
            if (wrapper != null && wrapper.wrapped === mode) {
                return wrapper
            }
        }
        val result = MenuItemWrapper2(this.secondary as Context, mode)
        cache.add(result)
        return result
    }

    fun getRomInfo(key: String): FriendRequest? = (this.primary as HashMap<String, FriendRequest?>)[key]

    /**
     * Ownership is compared by identity with the current message's callback. A null callback or no
     * current message never matches.
     */
    fun isCurrentRequest(callback: CallbackRef?): Boolean {
        val current = this.tertiary as PendingMessage?
        return current != null && callback != null && current.callback.get() === callback
    }

    /**
     * Iteration runs over a snapshot of the list, so listeners may add or remove themselves during
     * the loop.
     */
    fun notifyListeners() {
        for (listener in (this.quaternary as CopyOnWriteArrayList<ViewModelImpl>)) {
            listener.onFriendsChanged()
        }
    }

    /**
     * This marks the current message paused and drops its queued timeout. onCallbackReleased
     * reschedules the timeout later.
     */
    fun pauseTimeout(callback: CallbackRef?) {
        synchronized(primary!!) {
            if (this.isCurrentRequest(callback)) {
                val current = this.tertiary as PendingMessage
                if (!current.paused) {
                    current.paused = true
                    (this.secondary as Handler).removeCallbacksAndMessages(current)
                }
            }
        }
    }
}
