/*
 * Dispatches list-row click actions by an integer kind, each arm casting target and payload to the
 * types that kind expects. Kind 1 marks a section item as selected in both an adapter and the
 * adapter behind its positions holder. Kinds 10 and 11 run a pending action or step an option to
 * its next index. Kind 18 loads a grouped list update into a ROM list dialog and switches the
 * dialog from its loading, empty or error views to the list.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.LoginActivity;
import com.quaterel.app.activities.DmThreadActivity;
import com.quaterel.app.models.Announcement;
import com.quaterel.app.models.DmConversation;
import com.quaterel.app.models.DmMessage;
import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.activity.Main;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/** The library leftovers that stood in ClickActionListener beside its app roles; kept out of the build. */
final class ClickActionListenerLeftovers {
    /** The switch arms of public void onClick(View view) that served library leftovers. */
    public final void leftoverArms(int kind, Object target, Object payload) {
        switch (kind) {
         case 1 -> {
            SectionedAdapter adapter = (SectionedAdapter) target;
            ItemData entry = (SectionItem) payload;
            // The same position goes to both adapters so their selections stay in step.
            adapter.setSelectedPosition(entry.position());
            ((AdapterHolder) adapter.positions).adapter.select(entry.position());
         }
        }
    }

    /** Arms nothing in the build creates: 10 and 11 are the options sheet's item rows (ItemSelector, OptionEntry), 18 a move-list row (MixedListAdapter mode 3, which nothing constructs). */
    public final void unreachedArms(int kind, Object target, Object payload) {
        switch (kind) {
         case 10 -> {
            ItemSelector selector = (ItemSelector) target;
            PendingAction action = (PendingAction) payload;
            // The action runs before the refresh, so the host view redraws with its effects.
            action.action.run();
            selector.host.view.refresh();
         }
         case 11 -> {
            ItemSelector selector = (ItemSelector) target;
            OptionEntry holder = (OptionEntry) payload;
            // Cycles through 0..lastIndex and wraps: with lastIndex 2, index 2 gives 3 % 3 = 0 and
            // index 0 gives 1.
            int next = (holder.index + 1) % (holder.lastIndex + 1);
            selector.selectIndex(holder, next);
         }
         case 18 ->
                 {
            MixedListAdapter adapter = (MixedListAdapter) target;
            ListUpdate update = (ListUpdate) payload;
            DialogHolder holder = (DialogHolder) ((MultiDispatchHandler) adapter.extra).target;
            RomListAdapter romAdapter = holder.romAdapter;
            // Preferences are replaced before the items so the later rebuild sees both.
            romAdapter.preferences = update.preferences;
            // Clearing first makes each update replace the list instead of appending to it.
            romAdapter.items.clear();
            ArrayList groups = update.groups;
            int size = groups.size();
            int index = 0;

            // Flattens the groups into one list, each name followed by its items: groups A[x, y]
            // and B[z] give A, x, y, B, z. An empty group still adds its name.
            while (index < size) {
               NamedList group = (NamedList) groups.get(index);
               index++;
               romAdapter.items.add(group.name);
               romAdapter.items.addAll(group.items);
            }

            // rebuild runs only after every item is in place; then the list scrolls to the top and
            // the other state views are hidden before the list and content are shown.
            romAdapter.rebuild();
            holder.list.scrollToTop(0);
            holder.emptyView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.errorView.setVisibility(View.GONE);
            holder.list.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            holder.title.setText(update.title);
            // Focus goes to the list last, once it is visible.
            holder.list.requestFocus();
         }
        }
    }
}
