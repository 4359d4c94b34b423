package unnamed;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.quaterel.app.LoginActivity;
import com.google.android.material.chip.Chip;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final KeyEvent.Callback owner;
    public final int kind;

    public CheckedChangeListener(KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.owner;
                CheckedStateListener listener = chip.onCheckedChangeListenerInternal;
                if (listener != null) {
                    ChipSelectionGroup group = (ChipSelectionGroup) ((DownloadDao) listener).delegate;
                    if (isChecked ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) {
                        group.notifyCheckedStateChanged();
                    }
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.onCheckedChangeListener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
            default:
                LoginActivity loginActivity = (LoginActivity) this.owner;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) loginActivity.sessionStore.editor;
                editor.putBoolean("savepwd", isChecked);
                editor.commit();
                return;
        }
    }
}
