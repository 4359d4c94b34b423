package unnamed;

import android.content.DialogInterface;

import com.quaterel.emulator.activity.Main;

/** The save-state sheet closed: the game goes on. */
public final class SaveStatesDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        Main.resumeEmulator();
    }
}
