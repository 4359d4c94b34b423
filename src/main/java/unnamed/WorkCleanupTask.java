/*
 * Cancels a batch of work ids through CancelTask.cancel, bracketed by calls on the work database.
 * c() runs first, j() runs after every id is cancelled, and g() runs in a finally block. Mode 0
 * takes its ids from workDb.n().g() and afterwards reschedules through SchedulerUtils with the
 * owner's configuration and schedulers. Any other mode takes its ids from workDb.n().f() and does
 * not reschedule.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class WorkCleanupTask extends CancelTask {
    public final int mode;
    public final WorkRuntime owner;

    public WorkCleanupTask(WorkRuntime owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        int mode = this.mode;
        int i = 0;
        WorkRuntime owner = this.owner;
        switch (mode) {
            case 0: {
                WorkDatabase workDb = owner.database;
                workDb.c();
                try {
                    // i starts at 0 and is used by whichever single branch runs.
                    ArrayList list = workDb.n().g();
                    int size = list.size();
                    while (i < size) {
                        Object item = list.get(i);
                        i++;
                        CancelTask.cancel(owner, (String) item);
                    }
                    workDb.j();
                } finally {
                    // g() runs in finally, so it follows c() even when a cancel or j() throws; a
                    // throwing cancel skips j().
                    workDb.g();
                }
                // Rescheduling happens only in mode 0 and only after g() has run.
                SchedulerUtils.schedule(owner.configuration, owner.database, owner.schedulers);
                break;
            }
            default: {
                WorkDatabase workDb = owner.database;
                workDb.c();
                try {
                    ArrayList list = workDb.n().f();
                    int size = list.size();
                    while (i < size) {
                        Object item = list.get(i);
                        i++;
                        CancelTask.cancel(owner, (String) item);
                    }
                    workDb.j();
                } finally {
                    workDb.g();
                }
                break;
            }
        }
    }
}
