/*
 * Holds a kind number and two untyped fields, primary and secondary, and each method casts them to
 * the types its role needs, so a method works only on an instance built by the matching
 * constructor. The no-argument constructor pairs a FrameClock that maps view holders to pooled
 * PooledBuffer records with a LongObjectMap; recordPostInfo, popInfo, clearPreFlag and
 * removeFromTracked share these two. The LayoutAccessor constructor pairs a layout with a
 * BoundsChecker that findMatchingView and isViewInBounds refill before each evaluation. The other
 * methods serve single roles: a worktag query, cancelling a scheduled future, window insets, task
 * cleanup, subscriber forwarding and a bounds string.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.recyclerview.widget.RecyclerView;

import android.database.Cursor;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsAnimation;

import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.quaterel.app.utils.UserProfileCache;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The library leftovers that stood in DelegatingCallback beside its app roles; kept out of the build. */
public final class DelegatingCallbackLeftovers implements Subscriber, Callback, CompletionListener, OnCompleteListener {

    /**
     * Picks the arm in onApplyWindowInsets and toString; each constructor sets it.
     */
    private int kind;
    /**
     * Untyped on purpose: a method that casts this to the wrong type for how the object was built
     * fails with ClassCastException.
     */
    private Object primary;
    private Object secondary;

    /**
     * Both arms store the database as primary and differ only in the number given to DaoFactory: 6
     * for kind 10, 3 for any other kind.
     */
    public DelegatingCallbackLeftovers(WorkDatabase_Impl database, int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.primary = database;
                secondary = new DaoFactory(database, 6);
                return;
            default:
                this.primary = database;
                secondary = new DaoFactory(database, 3);
                return;
        }
    }

    /**
     * Forwards straight to the subscriber held in primary, as onError does.
     */
    @Override
    public void onSubscribe(Disposable2 disposable) {
        ((Subscriber) this.primary).onSubscribe(disposable);
    }

    /**
     * Finds the holder's record, taking one from the pool on first use, stores the info as last
     * and sets bit 8 (POST), so a later popInfo with flag 8 can hand it back.
     */
    public void recordPostInfo(RecyclerView.ViewHolder viewHolder, AnimationInfo animationInfo) {
        FrameClock frameClock = (FrameClock) this.primary;
        PooledBuffer pooledBuffer = (PooledBuffer) frameClock.get(viewHolder);
        if (pooledBuffer == null) {
            pooledBuffer = PooledBuffer.obtain();
            frameClock.put(viewHolder, pooledBuffer);
        }
        pooledBuffer.last = animationInfo;
        pooledBuffer.refCount |= 8;
    }

    /**
     * The cancelled flag is set before the future is cancelled, and cancel(false) does not
     * interrupt a run that has already started.
     */
    public void cancel2() {
        ((FutureHolder) this.primary).cancelled = true;
        ((ScheduledFuture) this.secondary).cancel(false);
    }

    /**
     * Walks child indices from start toward end, excluding end, filling the checker with the
     * parent's and child's bounds each time. The first child that passes the accept test is
     * returned at once. The last child in walk order that passes the reject test is returned
     * otherwise, or null. A zero flag skips its test.
     */
    public View findMatchingView(int start, int end, int acceptFlags, int rejectFlags) {
        BoundsChecker checker = (BoundsChecker) this.secondary;
        LayoutAccessor layout = (LayoutAccessor) this.primary;
        int parentStart = layout.getParentStart();
        int parentEnd = layout.getParentEnd();
        // Direction follows the order of the arguments: start 5 and end 0 give step -1 and visit
        // 5, 4, 3, 2, 1.
        int step = end > start ? 1 : -1;
        View result = null;
        // When start equals end the loop body never runs and the method returns null.
        for (; start != end; start += step) {
            View view = layout.getChildAt(start);
            int childStart = layout.getChildStart(view);
            int childEnd = layout.getChildEnd(view);
            checker.parentStart = parentStart;
            checker.parentEnd = parentEnd;
            checker.childStart = childStart;
            checker.childEnd = childEnd;
            // The accept test comes first, so a child that passes both tests is returned and is
            // not just remembered.
            if (acceptFlags != 0) {
                checker.mode = acceptFlags;
                if (checker.evaluate()) {
                    return view;
                }
            }
            if (rejectFlags != 0) {
                checker.mode = rejectFlags;
                if (checker.evaluate()) {
                    // Later matches overwrite earlier ones, so the match closest to end is the one
                    // kept.
                    result = view;
                }
            }
        }
        return result;
    }

    /**
     * Runs a DISTINCT tag query for one work spec id and collects column 0 of each row into a
     * list. A null id is bound as SQL NULL, and because = never matches NULL, that query gives an
     * empty list.
     */
    public ArrayList getTagsForWorkSpecId(String workSpecId) {
        WorkDatabase db = (WorkDatabase_Impl) this.primary;
        SqlQuery query = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }

        db.b();
        Cursor cursor = db.i(query);
        ArrayList result;

        // The finally block closes the cursor and releases the query even when reading a row
        // throws.
        try {
            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Fills the checker with the target's bounds and evaluates one fixed mode, the same mode on
     * every call.
     */
    public boolean isViewInBounds(View target) {
        BoundsChecker checker = (BoundsChecker) this.secondary;
        LayoutAccessor layout = (LayoutAccessor) this.primary;
        int parentStart = layout.getParentStart();
        int parentEnd = layout.getParentEnd();
        int childStart = layout.getChildStart(target);
        int childEnd = layout.getChildEnd(target);
        checker.parentStart = parentStart;
        checker.parentEnd = parentEnd;
        checker.childStart = childStart;
        checker.childEnd = childEnd;
        checker.mode = 24579;
        return checker.evaluate();
    }

    /**
     * Returns the info stored under flag 4 (first) or flag 8 (last) only when that bit is still
     * set, and clears the bit as it reads. For example, refCount 12 popped with 4 leaves 8 and
     * returns first; popping 8 then leaves 0, so the record is removed and pooled. Any other flag
     * fails through ArgumentChecks.
     */
    public AnimationInfo popInfo(RecyclerView.ViewHolder viewHolder, int flag) {
        FrameClock frameClock = (FrameClock) this.primary;
        int index = frameClock.indexOfKey(viewHolder);
        if (index >= 0) {
            PooledBuffer pooledBuffer = (PooledBuffer) frameClock.valueAt(index);
            // A holder with no record, or whose bit is already clear, gets null and leaves the
            // state unchanged.
            if (pooledBuffer != null && (pooledBuffer.refCount & flag) != 0) {
                int newRefCount = pooledBuffer.refCount & ~flag;
                pooledBuffer.refCount = newRefCount;
                AnimationInfo animationInfo;
                if (flag == 4) {
                    animationInfo = pooledBuffer.first;
                } else {
                    if (flag != 8) {
                        ArgumentChecks.fail("Must provide flag PRE or POST");
                        return null;
                    }
                    animationInfo = pooledBuffer.last;
                }

                // Recycle the record once neither the PRE (4) nor the POST (8) flag remains
                if ((newRefCount & 0xC) == 0) {
                    frameClock.removeAt(index);
                    pooledBuffer.refCount = 0;
                    pooledBuffer.first = null;
                    pooledBuffer.last = null;
                    PooledBuffer.POOL.release(pooledBuffer);
                }

                return animationInfo;
            }
        }
        return null;
    }

    /**
     * Clears only bit 1 of the holder's record and leaves bits 4 and 8 alone. A holder without a
     * record is ignored, and the record is never recycled here.
     */
    public void clearPreFlag(RecyclerView.ViewHolder viewHolder) {
        PooledBuffer pooledBuffer = (PooledBuffer) ((FrameClock) this.primary).get(viewHolder);
        if (pooledBuffer == null) {
            return;
        }
        pooledBuffer.refCount &= ~1;
    }

    /**
     * Scans the secondary map from its last index downward and stops at the first slot whose value
     * is this exact holder. It marks that slot deleted and flags gcPending instead of compacting.
     * It then drops the holder's record from primary and returns the record to the pool with its
     * fields cleared.
     */
    public void removeFromTracked(RecyclerView.ViewHolder viewHolder) {
        LongObjectMap longObjectMap = (LongObjectMap) this.secondary;
        int index = longObjectMap.size2() - 1;
        while (index >= 0) {
            if (viewHolder != longObjectMap.valueAt(index)) {
                index--;
                continue;
            }

            Object value = longObjectMap.values[index];
            Object deletedMarker = AbstractMapBase.deleted;
            // A slot that is already deleted is left alone, so gcPending is not set again for it.
            if (value != deletedMarker) {
                longObjectMap.values[index] = deletedMarker;
                longObjectMap.gcPending = true;
            }
            break;
        }

        PooledBuffer pooledBuffer = (PooledBuffer) ((FrameClock) this.primary).remove(viewHolder);
        if (pooledBuffer != null) {
            pooledBuffer.refCount = 0;
            pooledBuffer.first = null;
            pooledBuffer.last = null;
            PooledBuffer.POOL.release(pooledBuffer);
        }
    }

    /**
     * Kind 6 comes from the ViewPager constructor. Any other kind expects an
     * InitialPaddingListener2 in primary and an InitialPadding in secondary, as the general
     * constructor can supply.
     */
    @Override
    public WindowInsetsResult onApplyWindowInsets(View rootView, WindowInsetsResult insets) {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;

        switch (kind) {
            case 6: {
                ViewPager viewPager = (ViewPager) secondary;
                WindowInsetsResult consumed = DropPermissionHelper.consumeInsets(rootView, insets);
                // Consumed insets are returned as they are, without visiting the children.
                if (consumed.impl.isConsumed()) {
                    return consumed;
                }

                Rect result = (Rect) primary;
                result.left = consumed.left();
                result.top = consumed.top();
                result.right = consumed.right();
                result.bottom = consumed.bottom();

                // Each child gets the same insets, and the Rect keeps the smallest value per side.
                // For example, top 24 from the pager with children returning 24 and 0 leaves top
                // 0. The Rect is created once in the constructor and reused on every call.
                int childCount = viewPager.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    WindowInsetsResult childInsets = DropPermissionHelper.consumeChildInsets(viewPager.getChildAt(index), consumed);
                    result.left = Math.min(childInsets.left(), result.left);
                    result.top = Math.min(childInsets.top(), result.top);
                    result.right = Math.min(childInsets.right(), result.right);
                    result.bottom = Math.min(childInsets.bottom(), result.bottom);
                }

                return consumed.inset(result.left, result.top, result.right, result.bottom);
            }
            default: {
                InitialPaddingListener2 initialPaddingListener = (InitialPaddingListener2) primary;
                InitialPadding initialPadding = (InitialPadding) secondary;
                // applyDockedInsets gets a copy, so the stored padding stays the base for every
                // later call.
                InitialPadding basePadding = new InitialPadding();
                basePadding.left = initialPadding.left;
                basePadding.top = initialPadding.top;
                basePadding.right = initialPadding.right;
                basePadding.bottom = initialPadding.bottom;
                return initialPaddingListener.applyDockedInsets(rootView, insets, basePadding);
            }
        }
    }

    /**
     * Removes this completion source from the shared pending list under its lock. The task's
     * result is not read.
     */
    @Override
    public void onComplete(Task task) {
        PendingTasks pendingTasks = (PendingTasks) this.primary;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondary;
        synchronized (pendingTasks.lock) {
            pendingTasks.tasks.remove(taskCompletionSource);
        }
    }

    @Override
    public void onError(Throwable error) {
        ((Subscriber) this.primary).onError(error);
    }

    /**
     * Runs the consumer first. If it throws, the error is reported and sent to onError, and
     * onSuccess is skipped. Otherwise the value goes on to onSuccess.
     */
    @Override
    public void onSuccess(Object value) {
        Subscriber subscriber = (Subscriber) this.primary;
        try {
            ValueConsumer consumer = ((ConsumerHolder) this.secondary).consumer;
            consumer.accept(value);
        } catch (Throwable t) {
            ErrorReporter2.report(t);
            subscriber.onError(t);
            return;
        }
        subscriber.onSuccess(value);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 8:
                // Only kind 8 holds Insets in both fields.
                return "Bounds{lower=" + (Insets) this.primary + " upper=" + (Insets) this.secondary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Stores the arguments without checks, so the caller must pair the kind and the objects with
     * the methods that will be called.
     */
    public DelegatingCallbackLeftovers(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 5 creates the holder-record map and the tracked map that the record and pop methods
     * share.
     */
    public DelegatingCallbackLeftovers() {
        this.kind = 5;
        this.primary = new FrameClock(0);
        this.secondary = new LongObjectMap();
    }

    /**
     * Mode 0 is only a starting value; each lookup sets its own mode before evaluating.
     */
    public DelegatingCallbackLeftovers(LayoutAccessor layoutAccessor) {
        this.kind = 4;
        this.primary = layoutAccessor;
        BoundsChecker checker = new BoundsChecker();
        checker.mode = 0;
        this.secondary = checker;
    }

    /**
     * A null future is rejected before anything is stored in secondary.
     */
    public DelegatingCallbackLeftovers(FutureHolder futureHolder, ScheduledFuture scheduledFuture) {
        this.kind = 2;
        this.primary = futureHolder;
        Preconditions.checkNotNull(scheduledFuture, "future");
        this.secondary = scheduledFuture;
    }

    /**
     * Kind 8 converts the platform bound Insets to androidx Insets, which is what toString
     * expects.
     */
    public DelegatingCallbackLeftovers(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 8;
        this.primary = Insets.of(bounds.getLowerBound());
        this.secondary = Insets.of(bounds.getUpperBound());
    }

    /**
     * The Rect in primary serves as scratch space for every inset pass of kind 6.
     */
    public DelegatingCallbackLeftovers(ViewPager viewPager) {
        this.kind = 6;
        this.secondary = viewPager;
        this.primary = new Rect();
    }
}
