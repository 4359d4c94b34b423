package unnamed;

import android.view.View;

/** A long press on a game of the list opens its options (play, training, lobby). */
public final class RomLongClickListener implements View.OnLongClickListener {
    public final RomInfo rom;
    public final BottomNavHost section;

    public RomLongClickListener(BottomNavHost section, boolean training, RomInfo rom) {
        this.section = section;
        this.rom = rom;
    }

    public RomLongClickListener(RomInfo rom, int kind) {
        this.section = null;
        this.rom = rom;
    }

    @Override
    public boolean onLongClick(View view) {
        DialogHelper.showRomOptions(view.getContext(), rom, null, null);
        return true;
    }
}
