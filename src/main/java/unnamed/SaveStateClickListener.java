/*
 * Handles a tap in the save-state grid, using the item's fileName to choose the action. Null marks
 * the new-save cell, which saves to the slot that states.currentSlot() gives. A stored state loads
 * its own slot through SDLJni. Either way the sheet is dismissed afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;

/** A tap in the save-state grid: the first cell saves to a new slot, any other loads its state. */
public final class SaveStateClickListener implements AdapterView.OnItemClickListener {
    public final Main activity;
    public final StateListDialog adapter;
    public final ActivityRef states;
    public final Dialog sheet;

    public SaveStateClickListener(Main activity, StateListDialog adapter, ActivityRef states, Dialog sheet) {
        this.activity = activity;
        this.adapter = adapter;
        this.states = states;
        this.sheet = sheet;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SaveStateItem item = adapter.getItem(position);
        if (item.fileName == null) SDLJni.statesave(states.currentSlot());
        else SDLJni.stateload(item.slot);
        sheet.dismiss();
    }
}
