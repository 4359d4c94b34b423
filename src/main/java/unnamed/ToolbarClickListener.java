/*
 * One click listener class serves several edit-toolbar buttons, with the action picked by an id
 * fixed at construction. Through the holder's proxyDetector cast to SocialManager, most actions
 * reach a GridEditView (secondary), an ArrayDeque of Runnables (tertiary), an optional
 * ProxyConfigHolder whose buttons are refreshed (quaternary) and the Main activity (primary). The
 * actions flip a mode, cycle the grid step, run the head Runnable of the deque, record history and
 * reset the layout, or save and leave edit mode.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.input.SoftwareInputView;

import java.util.ArrayDeque;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int actionId;
    public final ProxyConfigHolder holder;

    public ToolbarClickListener(ProxyConfigHolder holder, int i) {
        this.actionId = i;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ProxyConfigHolder modeHolder = this.holder;
                // toggles between mode 1 and mode 2
                modeHolder.defaultPort = modeHolder.defaultPort == 1 ? 2 : 1;
                // Any mode other than 1, including 0, becomes 1 before updateSeekBar runs.
                modeHolder.updateSeekBar();
                return;
            case 1:
                ProxyConfigHolder holder = this.holder;
                GridEditView gridEditView = (GridEditView) ((SocialManager) holder.proxyDetector).secondary;
                int gridStep = gridEditView.getGridStep();
                int i = 0;
                // advance to the next grid step, wrapping around; unknown steps reset to the first
                while (true) {
                    // The bound 6 and the modulo 6 tie this loop to a 6-entry GRID_STEPS table: a
                    // step found at index 2 becomes the entry at index 3, and one at index 5
                    // becomes the entry at index 0.
                    if (i < 6) {
                        if (SoftwareInputView.GRID_STEPS[i] == gridStep) {
                            gridStep = SoftwareInputView.GRID_STEPS[(i + 1) % 6];
                            break;
                        } else {
                            i++;
                        }
                    } else {
                        gridStep = SoftwareInputView.GRID_STEPS[0];
                        break;
                    }
                }
                gridEditView.setGridStep(gridStep);
                // Runs after setGridStep, once the new step is in place.
                holder.updateGridButton();
                return;
            case 2:
                ProxyConfigHolder holder2 = this.holder;
                SocialManager detector = (SocialManager) holder2.proxyDetector;
                ArrayDeque<Runnable> arrayDeque = (ArrayDeque<Runnable>) detector.tertiary;
                // An empty deque makes the click do nothing; otherwise exactly one Runnable, the
                // head, is removed and run, and then the view is refreshed.
                if (!arrayDeque.isEmpty()) {
                    arrayDeque.pop().run();
                    GridEditView gridEditView2 = (GridEditView) detector.secondary;
                    gridEditView2.refresh();
                    ProxyConfigHolder holder3 = (ProxyConfigHolder) detector.quaternary;
                    // quaternary may be null, because the exit action below sets it to null.
                    if (holder3 != null) {
                        holder3.updateButtons();
                    }
                    return;
                }
                return;
            case 3:
                ProxyConfigHolder holder4 = this.holder;
                SocialManager detector2 = (SocialManager) holder4.proxyDetector;
                // History is recorded before resetToDefaults, while the layout still holds its
                // pre-reset state.
                detector2.recordHistory();
                GridEditView gridEditView3 = (GridEditView) detector2.secondary;
                gridEditView3.resetToDefaults();
                ProxyConfigHolder holder5 = (ProxyConfigHolder) detector2.quaternary;
                if (holder5 != null) {
                    holder5.updateButtons();
                    return;
                }
                return;
            default:
                ProxyConfigHolder holder6 = this.holder;
                SocialManager detector3 = (SocialManager) holder6.proxyDetector;
                GridEditView gridEditView4 = (GridEditView) detector3.secondary;
                // The layout is saved while edit mode is still on; after that, edit mode, the
                // selection and the drag listener are cleared.
                gridEditView4.saveLayout();
                gridEditView4.setEditMode(false);
                gridEditView4.clearSelection();
                gridEditView4.setDragListener(null);
                ArrayDeque<Runnable> arrayDeque2 = (ArrayDeque<Runnable>) detector3.tertiary;
                // Clearing the deque leaves no Runnable for the pop in action 2 after edit mode
                // ends.
                arrayDeque2.clear();
                ProxyConfigHolder holder7 = (ProxyConfigHolder) detector3.quaternary;
                if (holder7 != null) {
                    // When the holder's syncContext view exists, the GridEditView's selection
                    // listener is cleared, the view is removed from its parent and the field is
                    // nulled. quaternary is nulled either way, so later clicks in actions 2 and 3
                    // skip updateButtons.
                    View view2 = (View) holder7.syncContext;
                    if (view2 != null) {
                        ((GridEditView) ((SocialManager) holder7.proxyDetector).secondary).setOnSelectionChangedListener(null);
                        ViewParent parent = view2.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(view2);
                        }
                        holder7.syncContext = null;
                    }
                    detector3.quaternary = null;
                }
                Main main = (Main) detector3.primary;
                // Any id other than 0 to 3 ends here, returning to the options sheet.
                main.showOptionsSheet();
                return;
        }
    }
}
