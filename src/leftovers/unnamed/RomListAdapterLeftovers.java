/*
 * Binds and creates RecyclerView rows for a move list made of section headers with a plain title
 * and move rows. A move row shows a name, an input string drawn as inline images, and a pin
 * button. Each move row is indented by its entry's level. Its pin is tinted by comparing a
 * composite key with the "id" string stored in preferences, and clicks go to a NotifClickListener
 * that carries that key and the entry. The view type chosen at creation decides the holder class,
 * and bind expects the item type that matches that holder at the same position.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import com.quaterel.app.RomsActivity;
import com.quaterel.emulator.utility.EmuPreferences;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import java.io.File;
import java.util.ArrayList;

/** RomListAdapter's move-list mode (0), which nothing in the build constructs: its bind and create arms. */
abstract class RomListAdapterLeftovers extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to the image-span builder as a File when input strings are rendered.
     */
    public Object source;
    public java.util.ArrayList items;
    /**
     * Cast to String and used as the first part of the pin key.
     */
    public Object preferences;

    public final void unreachedBind(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        // The switch on a constant 0 always takes case 0.
        switch (0) {
            case 0:
                // Section rows expect a String at this position; move rows expect a MoveEntry, and
                // any other item type fails the cast.
                if (recyclerViewHolder instanceof MoveSectionHolder) {
                    ((MoveSectionHolder) recyclerViewHolder).titleView.setText((String) this.items.get(i));
                    return;
                }
                MoveHolder moveHolder = (MoveHolder) recyclerViewHolder;
                MoveEntry moveEntry = (MoveEntry) this.items.get(i);
                View view = moveHolder.itemView;
                TextView textView = moveHolder.nameView;
                TextView textView2 = moveHolder.inputView;
                ImageButton imageButton = moveHolder.pinButton;
                Context context = view.getContext();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                float f = view.getResources().getDisplayMetrics().density * 16.0f;
                int i2 = moveEntry.indent;
                String str = moveEntry.name;
                String str2 = moveEntry.input;
                // Indent is 16 dp per level, rounded to pixels; level 2 at density 2.0 gives 2 ×
                // 32 = 64 px, and level 0 clears the margin.
                int round = Math.round(i2 * f);
                // Layout params are reassigned only on change, so a recycled row that already has
                // the right margin triggers no new layout request.
                if (marginLayoutParams.leftMargin != round) {
                    marginLayoutParams.leftMargin = round;
                    view.setLayoutParams(marginLayoutParams);
                }
                textView.setText(str);
                // 8 and 0 are View.GONE and View.VISIBLE: an empty name or input removes that view
                // from the layout.
                textView.setVisibility(str.isEmpty() ? 8 : 0);
                textView2.setVisibility(str2.isEmpty() ? 8 : 0);
                if (!str2.isEmpty()) {
                    // round is reused for the image size, 1.4 times the input text size; 20 px
                    // text gives 28 px images.
                    round = Math.round(textView2.getTextSize() * 1.4f);
                    textView2.setText(SpannableTextFormatter.buildImageSpans(textView2.getResources(), str2, (File) this.source, round));
                }
                // The pin key joins preferences, name and input with "|", so equal name and input
                // under different preferences values give different keys.
                String str3 = ((String) this.preferences) + "|" + str + "|" + str2;
                String string = DialogHelper.getPreferences(context).getString("id", null);
                int i3 = 0;
                boolean equals = str3.equals(string);
                if (str2.isEmpty()) {
                    // 4 is View.INVISIBLE, so a move without input hides the pin but keeps its
                    // space.
                    i3 = 4;
                }
                imageButton.setVisibility(i3);
                // A pin whose key matches the stored id gets the secondary color; every other pin
                // gets the fixed ARGB constant. Both are applied with SRC_IN, so only the icon's
                // opaque pixels are recolored.
                imageButton.setColorFilter(equals ? context.getColor(ColorResources.legacy_secondary) : 1728053247, PorterDuff.Mode.SRC_IN);
                imageButton.setOnClickListener(new NotifClickListener(this, context, str3, moveEntry, 3));
                return;
        }
    }

    public final RecyclerView.ViewHolder unreachedCreate(ViewGroup viewGroup, int i) {
        switch (0) {
            case 0:
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                // View type 0 inflates a section header; any other value inflates a move row.
                return i == 0 ? new MoveSectionHolder(from.inflate(LayoutIds.item_movelist_section, viewGroup, false)) : new MoveHolder(from.inflate(LayoutIds.item_movelist_move, viewGroup, false));
        }
        return null;
    }
}
