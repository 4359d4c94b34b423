package unnamed;

import java.util.concurrent.FutureTask;

/** A queued download; the priority queue takes them in submission order. */
public final class TaskFuture extends FutureTask<Object> implements Comparable<TaskFuture> {
    public final DownloadCallable task;

    public TaskFuture(DownloadCallable task) {
        super(task, null);
        this.task = task;
    }

    @Override
    public int compareTo(TaskFuture other) {
        return Integer.compare(task.request.serial, other.task.request.serial);
    }
}
