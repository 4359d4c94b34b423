/*
 * Keeps a set of controls in step with the GridEditView stored in the SocialManager's secondary
 * field. The Object fields hold widgets: serviceConfigParser is the mode Button, executor the
 * SeekBar, channelLogger and scheduledExecutorService further Buttons, and syncContext a View.
 * defaultPort is the mode, 1 for Size and anything else for Alpha. updateButtons sets enabled
 * states, then refreshes the seek bar through updateSeekBar.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.quaterel.emulator.activity.Main;

import java.util.ArrayDeque;

public final class ProxyConfigHolder {
    public final int kind;
    public Object channelLogger;
    public int defaultPort;
    public Object executor;
    public final Object proxyDetector;
    public Object scheduledExecutorService;
    public Object serviceConfigParser;
    public Object syncContext;

    public ProxyConfigHolder(Main main, SocialManager socialManager) {
        this.kind = 0;
        this.defaultPort = 1;
        this.proxyDetector = socialManager;
    }

    public void updateSeekBar() {
        GridEditView gridView = (GridEditView) ((SocialManager) this.proxyDetector).secondary;
        ((Button) this.serviceConfigParser).setText(this.defaultPort == 1 ? "Size" : "Alpha");
        int progress;
        if (this.defaultPort == 1) {
            float scale;
            ((SeekBar) this.executor).setMax(150);
            scale = gridView.getFirstSelectedScale();
            // A negative scale puts the bar at the midpoint 75, which corresponds to scale 1.25.
            if (scale < 0.0f) {
                progress = 75;
            } else {
                // Maps scales from 0.5 to 2.0 onto 0 to 150 in steps of 0.01, e.g. 1.0 gives
                // round(0.5/0.01)=50; values outside are clamped to the ends.
                progress = Math.round((scale - 0.5f) / 0.01f);
                progress = progress < 0 ? 0 : (progress > 150 ? 150 : progress);
            }
            ((SeekBar) this.executor).setProgress(progress);
            return;
        }
        ((SeekBar) this.executor).setMax(255);
        progress = gridView.getFirstSelectedAlpha();
        SeekBar seekBar = (SeekBar) this.executor;
        // A negative alpha falls back to 100 on the 0 to 255 bar.
        int alpha = progress >= 0 ? progress : 100;
        seekBar.setProgress(alpha);
    }

    public void updateButtons() {
        SocialManager manager = (SocialManager) this.proxyDetector;
        ArrayDeque deque = (ArrayDeque) manager.tertiary;
        // Without syncContext nothing is refreshed, not even the seek bar.
        if ((View) this.syncContext == null) {
            return;
        }
        // The button is usable only while the deque holds entries and is dimmed to 40% alpha
        // otherwise; the seek bar follows the grid selection the same way.
        boolean enabled = !deque.isEmpty();
        ((Button) this.channelLogger).setEnabled(enabled);
        ((Button) this.channelLogger).setAlpha(!deque.isEmpty() ? 1.0f : 0.4f);
        enabled = ((GridEditView) manager.secondary).hasSelection();
        ((SeekBar) this.executor).setEnabled(enabled);
        ((SeekBar) this.executor).setAlpha(enabled ? 1.0f : 0.4f);
        this.updateSeekBar();
    }

    public void updateGridButton() {
        int gridStep = ((GridEditView) ((SocialManager) this.proxyDetector).secondary).getGridStep();
        Button button = (Button) this.scheduledExecutorService;
        // A step of 0 or less reads Grid off; otherwise Strings.withPrefix builds the label from
        // the step and the Grid prefix.
        String label = gridStep <= 0 ? "Grid off" : Strings.withPrefix(gridStep, "Grid ");
        button.setText(label);
    }

}
