/*
 * Holds one of several unrelated helpers in four untyped slots, primary through quaternary. The
 * constructor used or direct assignment decides what each slot holds. The roles are a message
 * timeout manager, a dependency graph, an action-mode callback adapter, an emoji trie built from
 * font metadata, a popup menu, a one-time sync guard and pager accessibility state. Each method
 * casts the slots to the types its role needs, so it only runs on an instance whose slots were
 * filled for that role; otherwise a cast throws ClassCastException. The companion keeps a lazily
 * built timeout manager and a process-wide SocialManager.
 */
package unnamed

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

/** The library leftovers that stood in SocialManager beside its app roles; kept out of the build. */
class SocialManagerLeftovers : ActionModeHandler {

    companion object {
        @JvmField
        var instance: SocialManager? = null

        @JvmField
        var handlerInstance: SocialManagerLeftovers? = null

        @JvmStatic
        fun obtainHandlerInstance(): SocialManagerLeftovers {
            if (handlerInstance == null) {
                handlerInstance = SocialManagerLeftovers(17)
            }
            return handlerInstance!!
        }

        @JvmStatic
        fun getInstance(context: Context, lifecycleOwner: ReceiverConfig): SocialManager {
            // Locking on the SocialManager class makes concurrent first calls build only one
            // instance. Later calls return it and ignore their arguments. Each repository receives
            // the application context, not the caller's context.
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
     * Kind selects the role. Kind 5 gives an object pool, an empty edge map, a list and a set.
     * Kind 17 gives a lock object and a main-looper Handler whose messages go to TimeoutCallback.
     * Kind 19 gives two compact maps, a SparseArray and a long-keyed array. Any other kind gives
     * default state and three state cells.
     */
    constructor(kind: Int) {
        when (kind) {
            5 -> {
                primary = ObjectPool(10)
                secondary = ArrayMapCache<Any?, Any?>(0)
                tertiary = ArrayList<Any?>()
                quaternary = HashSet<Any?>()
            }

            17 -> {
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

    // Builds the emoji lookup from flatbuffer metadata: vector fields store an offset to a length-prefixed vector
    constructor(typeface: Typeface, metadataList: EmojiMetadataTable) {
        this.quaternary = typeface
        this.primary = metadataList
        this.tertiary = EmojiTrieNode(1024)
        // A zero field offset means the field is absent and the count is 0. Otherwise, with the
        // field at 100 holding 20, the vector starts at 120 and the int there is the entry count.
        val listField = metadataList.fieldOffset(6)
        val listLength: Int
        if (listField != 0) {
            val fieldPos = listField + metadataList.position
            val vectorPos = (metadataList.buffer as ByteBuffer).getInt(fieldPos) + fieldPos
            listLength = (metadataList.buffer as ByteBuffer).getInt(vectorPos)
        } else {
            listLength = 0
        }
        // Two chars per entry leave room for a supplementary code point, which toChars writes as a
        // surrogate pair. A BMP code point fills only the first slot, and the second stays zero.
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
            // An entry without the id field is stored as code point 0.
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
            // Every entry must list at least one code point, or construction stops at this check.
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
            // Inserts the entry into the trie with the index range 0 through the last code point
            // index.
            root.put(entry, 0, putLength - 1)
        }
    }

    /**
     * Delegates with gravity 0, the popupMenuStyle attribute and no style resource.
     */
    constructor(context: ThemedContext, anchor: View) : this(context, anchor, 0, AttrIds.popupMenuStyle, 0)


    /**
     * Builds a popup menu. The anchor goes in secondary, the MenuBuilder in primary with a
     * PopupCallback bound to this instance, and the PopupHelper in tertiary with the given
     * gravity.
     */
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

    /**
     * Resumes a paused timeout, but only for the current request. The restart goes through
     * scheduleTimeout with the message's full duration, not the time left when pauseTimeout ran.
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
        // Once the deferred is complete, callers return without taking the lock.
        if ((this.secondary as CompletableDeferred<Unit>).isCompleted) return
        val lock = this.primary as Mutex
        lock.lock()
        try {
            // Checked again after locking, so callers that waited while another ran loadAndSync
            // return without syncing a second time.
            if (!(this.secondary as CompletableDeferred<Unit>).isCompleted) {
                loadAndSync()
                (this.secondary as CompletableDeferred<Unit>).complete(Unit)
            }
        } finally {
            // If loadAndSync throws, the deferred stays incomplete and the lock is still released,
            // so the next caller retries.
            lock.unlock()
        }
    }

    fun scheduleTimeout(message: PendingMessage) {
        val handler = this.secondary as Handler
        // A duration of -2 schedules nothing. A duration of -1 becomes 1500 ms, and any other
        // value of zero or less becomes 2750 ms. Positive values are used as they are, so 4000
        // waits 4000 ms.
        var delay = message.duration
        if (delay == -2) return
        if (delay <= 0) {
            delay = if (delay == -1) 1500 else 2750
        }
        // Removing earlier messages that carry this message as token keeps one pending timeout per
        // message, so rescheduling restarts the wait.
        handler.removeCallbacksAndMessages(message)
        handler.sendMessageDelayed(Message.obtain(handler, 0, message), delay.toLong())
    }

    /**
     * Promotes the queued message in quaternary to current in tertiary and empties the queue. If
     * its callback is still present, message 0 with the callback's target goes to
     * ProgressCallback's handler. Otherwise current is cleared again. An empty queue does nothing.
     */
    fun dispatchPendingResult() {
        val pending = this.quaternary as PendingMessage?
        if (pending != null) {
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
     * Removes all four page actions, notifying after each, then adds forward and back actions for
     * the current position. Nothing is added when there is no adapter, there are no items, or user
     * input is off.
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
            if (itemCount != 0 && pager.isUserInputEnabled) {
                if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // the pager's inner RecyclerView (child 0) carries the layout direction
                    val isRtl =
                        (pager.getChildAt(0) as RecyclerView).layoutDirection == View.LAYOUT_DIRECTION_RTL
                    // In right-to-left layout, forward means paging left. With 3 items at item 0
                    // in RTL, only page-left is offered, bound to the forward command.
                    val nextAction =
                        if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
                    val prevAction =
                        if (isRtl) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft

                    // Forward is offered only before the last item and back only after the first,
                    // so a single-item pager gets neither.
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
                    // Vertical pagers map forward to page down and back to page up, within the
                    // same bounds.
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

    /**
     * The mode is passed through the cached wrapper, while the item gets a new MenuItemWrapper on
     * each click before both reach the callback in primary.
     */
    override fun onActionItemClicked2(mode: ActionModeWrapper, item: MenuItem): Boolean {
        return (this.primary as ActionMode.Callback).onActionItemClicked(
            this.getActionModeWrapper(mode),
            MenuItemWrapper(this.secondary as Context, item as CompatMenuItem)
        )
    }

    override fun onDestroyActionMode2(mode: ActionModeWrapper) {
        (this.primary as ActionMode.Callback).onDestroyActionMode(this.getActionModeWrapper(mode))
    }

    override fun onCreateActionMode(mode: ActionModeWrapper, menu: Menu): Boolean {
        val callback = this.primary as ActionMode.Callback
        val modeWrapper = this.getActionModeWrapper(mode)
        val wrapper = this.quaternary as ArrayMapCache<Menu, Menu>
        // Wrapped menus are cached in quaternary, keyed by the original menu, so create and
        // prepare hand the callback the same wrapper. The first use casts the menu to MenuBuilder.
        val menuWrapper = wrapper.get(menu) ?: ResultData(this.secondary as Context, menu as MenuBuilder).also {
            wrapper.put(menu, it as Menu)
        }
        return callback.onCreateActionMode(modeWrapper, menuWrapper as Menu)
    }

    override fun onPrepareActionMode(mode: ActionModeWrapper, menu: Menu): Boolean {
        val callback = this.primary as ActionMode.Callback
        val modeWrapper = this.getActionModeWrapper(mode)
        val wrapper = this.quaternary as ArrayMapCache<Menu, Menu>
        // Shares the menu wrapper cache with onCreateActionMode.
        val menuWrapper = wrapper.get(menu) ?: ResultData(this.secondary as Context, menu as MenuBuilder).also {
            wrapper.put(menu, it as Menu)
        }
        return callback.onPrepareActionMode(modeWrapper, menuWrapper as Menu)
    }

    /**
     * Clears any pending timeout for the message and sends message 1 with the event as first
     * argument and the callback's target. When the callback is gone, it returns false and leaves
     * the timeout in place.
     */
    fun sendResultToHandler(message: PendingMessage, event: Int): Boolean {
        val callback = message.callback.get() as CallbackRef?
        if (callback != null) {
            (this.secondary as Handler).removeCallbacksAndMessages(message)
            val handler = ProgressCallback.handler
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.target))
            return true
        }
        return false
    }

    /**
     * Depth-first post-order: a node joins result only after every node in its edge list from
     * secondary. With A→[B] and B→[C], visiting A yields C, B, A. Nodes already in result are
     * skipped, so a shared dependency appears once.
     */
    fun topologicalVisit(node: Any?, result: ArrayList<Any?>, visited: HashSet<Any?>) {
        if (result.contains(node)) {
            return
        }
        // visited holds only the nodes on the current path, since each is removed on the way back.
        // Meeting one again means a cycle, and that node is not added.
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
        visited.remove(node)
        result.add(node)
    }

    /**
     * A non-empty list in tertiary runs a SessionSyncBlock through the manager's runner. A null or
     * empty list loads state with false. Either result is published to the manager's state.
     */
    suspend fun loadAndSync() {
        val manager = this.quaternary as SessionManager
        val pending = this.tertiary as List<*>?
        val result: SessionState = if (pending != null && !pending.isEmpty()) {
            manager.runner().run(SessionSyncBlock(manager, this, null))
        } else {
            SessionManager.loadState(manager, false)
        }
        (this.quaternary as SessionManager).state.publish(result)
    }

    /**
     * Finds this mode's wrapper by identity in tertiary, or creates and caches one on a miss, so
     * repeated callbacks for one mode reuse one wrapper.
     */
    fun getActionModeWrapper(mode: ActionModeWrapper): MenuItemWrapper2 {
        val cache = this.tertiary as ArrayList<Any?>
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

    /**
     * True only when a current message and the callback both exist and the current message's
     * callback is that same object.
     */
    fun isCurrentRequest(callback: CallbackRef?): Boolean {
        val current = this.tertiary as PendingMessage?
        return current != null && callback != null && current.callback.get() === callback
    }

    /**
     * Under the lock, marks the current request paused and drops its scheduled timeout. A second
     * pause, or a pause for another callback, does nothing.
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
