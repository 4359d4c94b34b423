package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.quaterel.app.activities.BackgroundEditorActivity;

/** The editor's target toggle: the game's own background or the default one is shown and edited. */
public final class ToggleCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final BackgroundEditorActivity activity;

    public ToggleCheckedListener(BackgroundEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) return;
        activity.hasGameTarget = checkedId == ViewIds.bg_target_game;
        activity.refreshPreview();
    }
}
