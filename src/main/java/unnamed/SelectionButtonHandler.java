/*
 * Kind 0 adds every game id to the selection, and any other kind clears it. The whole grid is then
 * redrawn and the find button updated, so the button matches the new selection.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/** Select all (0) or clear (1) in the quick-match games grid. */
public final class SelectionButtonHandler implements View.OnClickListener {
    public final MatchmakingSheet sheet;
    public final MaterialButton findButton;
    public final int kind;

    public SelectionButtonHandler(MatchmakingSheet sheet, MaterialButton findButton, int kind) {
        this.sheet = sheet;
        this.findButton = findButton;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) sheet.selectedGames.addAll(sheet.gameIds);
        else sheet.selectedGames.clear();
        sheet.adapter.notifyDataSetChanged();
        sheet.updateFindButton(findButton);
    }
}
