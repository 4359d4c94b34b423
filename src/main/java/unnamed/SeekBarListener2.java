package unnamed;

import android.widget.SeekBar;

/**
 * The HUD edit panel's slider: in size mode (defaultPort 1) progress 0..150 is scale 0.5..2.0, as
 * ProxyConfigHolder.updateSeekBar shows it; otherwise progress is the alpha.
 */
public final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final ProxyConfigHolder holder;

    public SeekBarListener2(ProxyConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        GridEditView grid = (GridEditView) ((SocialManager) holder.proxyDetector).secondary;
        if (holder.defaultPort == 1) {
            grid.setSelectionScale(0.5f + progress * 0.01f);
        } else {
            grid.setSelectionAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // One undo step covers the whole slide.
        ((SocialManager) holder.proxyDetector).recordHistory();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        holder.updateButtons();
    }
}
