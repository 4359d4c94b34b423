package unnamed;

import java.util.List;

/** On the main thread, to the listeners of a download: kind 5 its progress, kind 6 its end (percent 100 when installed). */
public final class ProgressDispatchTask implements Runnable {
    public final List<ProgressListener> listeners;
    public final int percent;
    public final int kind;

    public ProgressDispatchTask(List<ProgressListener> listeners, int percent, int kind) {
        this.listeners = listeners;
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (ProgressListener listener : listeners) {
            if (kind == 5) listener.onProgress(percent);
            else listener.onFinished(percent == 100);
        }
    }
}
