package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quaterel.app.RomsActivity;

/**
 * The game list's TV search: the search button opens the search bar and focuses its input; the
 * clear button empties the input, closes the bar and gives the focus back to the search button.
 */
public final class SearchBarToggleListener implements View.OnClickListener {
    public final RomsActivity activity;
    public final View first;
    public final View bar;
    public final View second;

    public SearchBarToggleListener(RomsActivity activity, View first, View bar, View second) {
        this.activity = activity;
        this.first = first;
        this.bar = bar;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (second instanceof EditText) {
            bar.setVisibility(View.VISIBLE);
            first.setVisibility(View.GONE);
            second.requestFocus();
            if (keyboard != null) keyboard.showSoftInput(second, InputMethodManager.SHOW_IMPLICIT);
        } else {
            ((EditText) first).setText("");
            if (keyboard != null) keyboard.hideSoftInputFromWindow(first.getWindowToken(), 0);
            bar.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);
            second.requestFocus();
        }
    }
}
