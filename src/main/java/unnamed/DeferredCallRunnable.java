/*
 * Performs one of several deferred calls chosen by kind, applying it to target with the int value.
 * The constructors fix target and kind. The list constructor copies the caller's list, so later
 * changes to that list do not affect what run iterates.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.navigation.NavigationBarItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DeferredCallRunnable implements Runnable {
    /**
     * Unlike the other fields this one is not final, though nothing here reassigns it after
     * construction.
     */
    public int value;
    public final Object target;
    public final int kind;

    @Override
    public final void run() {
        // kind selects which deferred call runs on target with value
        int kind = this.kind;
        Object target = this.target;
        int value;
        switch(kind) {
            case 0:
                ((ActivityHolder) target).dispatcher.sendEvent(this.value, 4);
                break;
            case 1:
                ContentCommitCallback callback = (ContentCommitCallback)target;
                value = this.value;
                CoroutineUtils utils = (CoroutineUtils)callback.delegate;
                // Kind 1 does nothing when the callback has no delegate.
                if (utils != null) {
                    utils.setTheme(value);
                }
                break;
            case 2:
                ArrayList callbacks = (ArrayList)target;
                int count = callbacks.size();
                value = this.value;
                int index;
                // Kind 2: value 1 calls execute on every task, and any other value calls onReset
                // on each instead.
                if (value != 1) {
                    for(index = 0; index < count; ++index) {
                        ((AbstractTask)callbacks.get(index)).onReset();
                    }
                } else {
                    for(index = 0; index < count; ++index) {
                        ((AbstractTask)callbacks.get(index)).execute();
                    }
                }
                break;
            case 3:
                ((ViewHolderTarget)target).recyclerView.m0(this.value);
                break;
            case 4:
                ((NavigationBarItemView)target).j(this.value);
                break;
            case 5:
                ((SystemForegroundService)target).e.cancel(this.value);
                break;
            case 6:
                (FileCache.instance.entries()).remove(this.value);
                File file = new File((String)target);
                if (file.exists()) {
                    file.delete();
                }
                break;
            // Any kind above 6 treats target as a RecyclerView.
            default:
                ((RecyclerView)target).m0(this.value);
        }

    }

    /**
     * Kind 0 constructor; -1 is the value run later passes to sendEvent.
     */
    public DeferredCallRunnable(ActivityHolder holder) {
        this.kind = 0;
        this.target = holder;
        this.value = -1;
    }

    /**
     * Two argument orders fill the same fields, so callers may pass target and value either way
     * round.
     */
    public DeferredCallRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public DeferredCallRunnable(int value, Object target, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    /**
     * Kind 2 constructor: rejects a null list, copies it, and stores type as value, where 1
     * selects execute in run.
     */
    public DeferredCallRunnable(List listTypes, int type, Throwable throwable) {
        this.kind = 2;
        ErrorReporter2.requireNonNull(listTypes, "initCallbacks cannot be null");
        ArrayList listTypesInternal = new ArrayList(listTypes);
        this.target = listTypesInternal;
        this.value = type;
    }

}
