package unnamed;

import android.content.DialogInterface;

/** Continue in the auto-state question: the game goes on from where it was left. */
public final class AutoStateContinueListener implements DialogInterface.OnClickListener {
    public final String rom;
    public final boolean aes;
    public final long crc;

    public AutoStateContinueListener(String rom, boolean aes, long crc) {
        this.rom = rom;
        this.aes = aes;
        this.crc = crc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccessibilityUtil.loadAutoState(crc, rom, aes);
    }
}
