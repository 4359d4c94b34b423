package unnamed;

import android.content.DialogInterface;

import com.quaterel.emulator.activity.Main;

/** Kind 0: the auto-state question was cancelled; the game starts fresh. */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;

    public CancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Main.resumeEmulator();
    }
}
