/*
 * Handles a click on a row of a MixedListAdapter: it either removes the row of a user who was just
 * unblocked or toggles a game in a selection set. The adapter's extra object is cast to a
 * different type for each kind, so the adapter must hold a DispatchTask for kind 0 and a
 * MatchmakingSheet for every other kind.
 */
package unnamed;


import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.quaterel.app.ChatApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A row button of a MixedListAdapter (holder the adapter, target the row's value): kind 0
 * unblocks that user, kind 1 adds or removes that game from the quick-match selection.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object target;
    /**
     * Adapter position of the row; only the toggle path uses it, to refresh that one row.
     */
    public final int position;

    public ItemClickListener(MixedListAdapter adapter, String value, int position, int kind) {
        this.kind = kind;
        this.holder = adapter;
        this.target = value;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MixedListAdapter adapter = (MixedListAdapter) holder;
        String value = (String) target;
        if (kind == 0) {
            ChatApplication.userManager.unblockUser(value);
            List rows = adapter.items;
            int index = -1;
            // The scan does not stop at the first match, so if several rows share the same userId
            // only the last one is removed and the others stay.
            for (int i = 0; i < rows.size(); i++) {
                if (value.equals(((Map) rows.get(i)).get("userId"))) index = i;
            }
            if (index >= 0) {
                rows.remove(index);
                adapter.notifyItemRemoved(index);
            }
            // Once the last row is gone, the second view of extra is shown and the third is
            // hidden.
            if (rows.isEmpty()) {
                DispatchTask views = (DispatchTask) adapter.extra;
                ((View) views.second).setVisibility(View.VISIBLE);
                ((View) views.third).setVisibility(View.GONE);
            }
            return;
        }
        HashSet selected = (HashSet) adapter.source;
        // HashSet.remove returns false when the value was absent, so this one call removes a
        // selected game or adds an unselected one.
        if (!selected.remove(value)) selected.add(value);
        adapter.notifyItemChanged(position);
        MatchmakingSheet sheet = (MatchmakingSheet) adapter.extra;
        // The find button is refreshed only while the sheet view exists and contains that button.
        if (sheet.sheet != null) {
            MaterialButton find = sheet.sheet.findViewById(ViewIds.btn_mm_find_match);
            if (find != null) sheet.updateFindButton(find);
        }
    }

}
