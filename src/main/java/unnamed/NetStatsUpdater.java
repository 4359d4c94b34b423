/*
 * Adds one sample of forwarded, sent and received values to the static graph view and keeps only
 * the latest 180. It then rescales the view's symmetric vertical range to fit every kept sample
 * and redraws it.
 */
package unnamed;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.view.NetStatsGraphView;

import java.util.ArrayDeque;

public final class NetStatsUpdater implements Runnable {
    public final int forwarded;
    public final int sent;
    public final int received;

    public NetStatsUpdater(int forwarded, int sent, int received) {
        this.forwarded = forwarded;
        this.sent = sent;
        this.received = received;
    }

    @Override
    public final void run() {
        NetStatsGraphView view = Main.netStatsGraphView;
        ArrayDeque<int[]> samples = view.samples;
        samples.addLast(new int[]{this.forwarded, this.sent, this.received});
        if (samples.size() > 180)
            samples.removeFirst();
        // Starting at ±10 keeps a minimum span. A peak of 25 with a low of -40 gives a range of
        // ±42, while all-small samples give ±12.
        int max = 10;
        int min = -10;
        for (int[] s : samples) {
            max = Math.max(max, Math.max(s[0], Math.max(s[1], s[2])));
            min = Math.min(min, Math.min(s[0], Math.min(s[1], s[2])));
        }
        view.rangeTop = Math.max(Math.abs(max), Math.abs(min)) + 2;
        view.rangeBottom = -view.rangeTop;
        view.invalidate();
    }
}
