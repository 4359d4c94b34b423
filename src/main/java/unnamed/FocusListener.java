package unnamed;

import android.view.View;
import android.widget.EditText;

/** The lobby's TV chat bar closes shortly after its input loses focus, unless focus went to its buttons (BackgroundTask 2). */
public final class FocusListener implements View.OnFocusChangeListener {
    public final EditText input;
    public final View container;
    public final View sendButton;
    public final View closeButton;
    public final DispatchRunnable5 toggleBar;

    public FocusListener(EditText input, View container, View sendButton, View closeButton, DispatchRunnable5 toggleBar) {
        this.input = input;
        this.container = container;
        this.sendButton = sendButton;
        this.closeButton = closeButton;
        this.toggleBar = toggleBar;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            container.postDelayed(new BackgroundTask(container, input, sendButton, closeButton, toggleBar, 2), 150L);
        }
    }
}
