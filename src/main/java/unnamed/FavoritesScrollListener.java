package unnamed;

import android.widget.NumberPicker;

/** When the DM challenge sheet's game wheel stops, the modes and preview follow the game picked. */
public final class FavoritesScrollListener implements NumberPicker.OnScrollListener {
    public final DirectChallengeBottomSheet sheet;

    public FavoritesScrollListener(DirectChallengeBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onScrollStateChange(NumberPicker picker, int state) {
        if (state != SCROLL_STATE_IDLE) return;
        int index = picker.getValue();
        if (index < 0 || index >= sheet.roomList.size()) return;
        String game = sheet.roomList.get(index);
        sheet.updateModes(game);
        sheet.loadPreview(game);
    }
}
