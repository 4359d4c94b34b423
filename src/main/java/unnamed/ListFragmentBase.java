/*
 * Activity base that keeps the ListView passed to setListView and reports that list's adapter;
 * adapters are read from the list view rather than stored here.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class ListFragmentBase extends AppCompatActivity {
  private ListView mListView;

  public void setListAdapter(ListAdapter adapter) {
    // No-op.
  }

  public ListAdapter getListAdapter() {
    ListView listView = mListView;
    if (listView == null) {
      return null;
    } else {
      ListAdapter adapter = listView.getAdapter();

      // A list with header or footer views wraps its adapter in a HeaderViewListAdapter, so the
      // inner adapter is returned instead. Without a list view the result is null.
      return !(adapter instanceof HeaderViewListAdapter) ? adapter : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }
  }

  public ListView getListView() { return this.mListView; }

  public void setListView(ListView listView) {
    this.mListView = listView;
  }
}
