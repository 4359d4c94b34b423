/*
 * Runs work items only when the process check passes, routing each item by timing and constraints.
 * schedule starts unconstrained due items at once and posts items that are not yet due onto a
 * delayed handler. Items with supported constraints go to a ConstraintTracker, whose callbacks
 * start them through cancelAll or stop them through onConstraintsUnmet. cancel and schedule both
 * resolve the process check lazily and, the first time it passes, register this object as a
 * listener on the runtime's processor. pendingWork, guarded by lock, holds the tracked items;
 * onValueChanged drops an item from it and refreshes the tracker.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class GreedyScheduler implements WorkScheduler, ConstraintsCallback, ValueChangeListener{
    static{

        LogTagFactory.createTag("GreedyScheduler");
    }

    public final Context context;
    public final WorkRuntime workManager;
    public final ConstraintTracker constraintsTracker;
    public final DelayedWorkTracker delayScheduler;
    /**
     * Set once this scheduler has been added as a processor listener, so the listener is added
     * only once.
     */
    public boolean registered;
    /**
     * Stays null until the first cancel or schedule call computes the process check, and the
     * result is reused after that.
     */
    public Boolean enabled;
    public final Object lock;
    /**
     * Items waiting on constraints; every read and write here happens inside synchronized(lock).
     */
    public final HashSet pendingWork = new HashSet();

    public GreedyScheduler(Context context, WorkConfig config, EventBus bus, WorkRuntime workManager){
        this.context = context;
        this.workManager = workManager;
        this.constraintsTracker = new ConstraintTracker(context, bus, this);
        this.delayScheduler = new DelayedWorkTracker(this, (MultiTypeHolder)config.runnableScheduler);
        this.lock = new Object();
    }

    @Override
    public final void cancel(String workSpecId){
        Boolean isEnabled = this.enabled;
        WorkRuntime workManager = this.workManager;
        if(isEnabled == null){
            WorkConfig config = workManager.configuration;
            this.enabled = ProcessUtils.isMainProcess(this.context, config);
        }
        if(!this.enabled){
            LogTagFactory.get().info();
            return;
        }
        if(!this.registered){
            workManager.processor.addListener(this);
            this.registered = true;
        }
        LogTagFactory.get().debug();
        DelayedWorkTracker delayScheduler = this.delayScheduler;
        if(delayScheduler != null){
            // Withdraws any delayed post for this id from both the map and the Handler, so it
            // cannot fire after the cancel.
            Runnable runnable = (Runnable)delayScheduler.pendingWork.remove(workSpecId);
            if(runnable != null){
                ((Handler)delayScheduler.dispatcher.payload).removeCallbacks(runnable);
            }
        }
        // The work is stopped whether or not a delayed post existed.
        workManager.stopWork(workSpecId);
    }

    @Override
    public final void schedule(WorkItem... specs){
        if(this.enabled == null){
            WorkConfig config = this.workManager.configuration;
            this.enabled = ProcessUtils.isMainProcess(this.context, config);
        }
        if(!this.enabled){
            LogTagFactory.get().info();
            return;
        }
        if(!this.registered){
            this.workManager.processor.addListener(this);
            this.registered = true;
        }
        HashSet toSchedule = new HashSet();
        HashSet workSpecIds = new HashSet();
        for(WorkItem spec : specs){
            long triggerAt = spec.nextRunTime();
            long currentTimeMillis = System.currentTimeMillis();
            // Only items whose state is 1 are handled; triggerAt is read before this check and is
            // unused for skipped items.
            if(spec.state != 1){
                continue;
            }
            if(currentTimeMillis < triggerAt){
                // Not due yet: (re)post it to run once its time comes.
                DelayedWorkTracker delayScheduler = this.delayScheduler;
                if(delayScheduler != null){
                    MultiTypeHolder dispatcher = delayScheduler.dispatcher;
                    HashMap pending = delayScheduler.pendingWork;
                    // Any earlier post for the same id is withdrawn first, so each id has at most
                    // one delayed runnable. The delay comes from a fresh clock reading: a
                    // nextRunTime of 10000 with now at 7500 gives 2500 ms.
                    Runnable runnable = (Runnable)pending.remove(spec.id);
                    if(runnable != null){
                        ((Handler)dispatcher.payload).removeCallbacks(runnable);
                    }
                    TaskRunnable task = new TaskRunnable(21, delayScheduler, spec);
                    pending.put(spec.id, task);
                    long now = System.currentTimeMillis();
                    long delay = spec.nextRunTime() - now;
                    ((Handler)dispatcher.payload).postDelayed(task, delay);
                }
            }else if(spec.hasConstraints()){
                WorkConstraints info = spec.constraints;
                // Items that require device idle are only logged, never tracked or started.
                if(info.requiresDeviceIdle){
                    LogTagFactory logger = LogTagFactory.get();
                    spec.toString();
                    logger.debug();
                }else if(Build.VERSION.SDK_INT >= 24 && info.contentTriggers.entries.size() > 0){
                    LogTagFactory logger = LogTagFactory.get();
                    spec.toString();
                    logger.debug();
                }else{
                    // The remaining constrained items are collected for the constraint tracker.
                    toSchedule.add(spec);
                    workSpecIds.add(spec.id);
                }
            }else{
                // Due items without constraints start immediately, outside the lock.
                LogTagFactory.get().debug();
                this.workManager.startWork(spec.id, null);
            }
        }
        // The tracker receives the whole accumulated set, not just this call's additions.
        synchronized(this.lock){
            if(!toSchedule.isEmpty()){
                LogTagFactory logger = LogTagFactory.get();
                TextUtils.join(",", workSpecIds);
                logger.debug();
                this.pendingWork.addAll(toSchedule);
                this.constraintsTracker.update(this.pendingWork);
            }
        }
    }

    @Override
    public final boolean isRescheduleNeeded(){
        return false;
    }

    @Override
    public final void onConstraintsUnmet(List workSpecIds){
        // Each id whose constraints are no longer met is stopped.
        for(String workSpecId : (List<String>)workSpecIds){
            LogTagFactory.get().debug();
            this.workManager.stopWork(workSpecId);
        }
    }

    @Override
    public final void cancelAll(List workSpecIds){
        // Starts every listed id. The argument must be an ArrayList, otherwise the cast throws
        // ClassCastException.
        ArrayList items = (ArrayList)workSpecIds;
        int size = items.size();
        int index = 0;
        while(index < size){
            Object item = items.get(index);
            ++index;
            String workSpecId = (String)item;
            LogTagFactory.get().debug();
            this.workManager.startWork(workSpecId, null);
        }
    }

    @Override
    public final void onValueChanged(String workSpecId, boolean value){
        synchronized(this.lock){
            // Removes the first tracked item with a matching id and sends the updated set to the
            // tracker. The break also stops iteration over a set that was just modified, which
            // would otherwise throw ConcurrentModificationException. The boolean value is not
            // used.
            for(WorkItem spec : (HashSet<WorkItem>)this.pendingWork){
                if(!spec.id.equals(workSpecId)){
                    continue;
                }
                LogTagFactory.get().debug();
                this.pendingWork.remove(spec);
                this.constraintsTracker.update(this.pendingWork);
                break;
            }
        }
    }
}
