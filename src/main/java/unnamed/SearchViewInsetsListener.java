/*
 * Supplies two inset callbacks for a SearchView. One passes the insets to SearchView.e. The other
 * pads the view in field g with its initial padding plus the left and right insets. Both return
 * the insets unchanged.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements InitialPaddingListener2, CompletionListener {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // unnamed.CompletionListener
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        SearchView.e(this.searchView, insets);
        return insets;
    }

    @Override // unnamed.InitialPaddingListener2
    public final WindowInsetsCompat onApplyInsetsWithPadding(View v, WindowInsetsCompat insets, InitialPadding initialPadding) {

        View scrimView = this.searchView.g;
        boolean isRtl = ViewHelper.isLayoutRtl(scrimView);
        // Initial padding is relative but setPadding is absolute, so in RTL the end value goes on
        // the left; start 16 and end 8 put 8 on the left.
        int si = isRtl ? initialPadding.end : initialPadding.start;
        int ei = isRtl ? initialPadding.start : initialPadding.end;

        Insets systemInsets = insets.mImpl.f(647);

        scrimView.setPadding(si + systemInsets.left, initialPadding.top, ei + systemInsets.right, initialPadding.bottom);
        return insets;
    }
}
