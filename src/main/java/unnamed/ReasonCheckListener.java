/*
 * Enables the submit button at full opacity once a reason is checked, and disables it and dims it
 * to half when the check is cleared.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

/** A report reason was picked: the submit button becomes usable. */
public final class ReasonCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final View submitButton;
    public final int kind;

    public ReasonCheckListener(View submitButton, int kind) {
        this.submitButton = submitButton;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup passes -1 when the check is cleared.
        boolean picked = checkedId != -1;
        submitButton.setEnabled(picked);
        submitButton.setAlpha(picked ? 1f : 0.5f);
    }
}
