package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The library leftovers that stood in SectionedAdapter beside its app roles; kept out of the build. */
public final class SectionedAdapterLeftovers extends DataAdapter {
  public final Object data;
  public final Object positions;
  public final int layoutMode;
  public int selectedPosition;

  /**
   * Flat mode: data holds the option rows; the holder is kept in positions.
   */
  public SectionedAdapterLeftovers(AdapterHolder g) {
    this.layoutMode = 0;
    this.data = new ArrayList();
    this.selectedPosition = 0;
    this.positions = g;
  }

    /** The switch arms of public final void onBindViewHolder(RecyclerViewHolder holder, int position) that served library leftovers. */
    public final void leftoverArms(int kind, Object target, int position) {
        switch (kind) {
      case 0:
        ItemData itemHolder = (ItemData) target;
        SessionOptions option = (SessionOptions) ((ArrayList) data).get(position);
        itemHolder.iconView.setImageResource(option.iconRes);
        itemHolder.titleView.setText(option.label);
        View view = itemHolder.itemView;
        view.setSelected(position == this.selectedPosition);
        view.setOnClickListener(new ClickActionListener(1, this, itemHolder));
        view.setOnFocusChangeListener(new CategoryFocusListener(this, itemHolder));
        break;
        }
    }

    /** The switch arms of public final RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) that served library leftovers. */
    public final RecyclerViewHolder createLeftoverArms(int kind, Object target) {
        switch (kind) {
      case 0:
        ViewGroup viewGroup = (ViewGroup) target;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_options_category, viewGroup, false);
        return new ItemData(inflate);
        }
        return null;
    }
}
