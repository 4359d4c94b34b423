/*
 * Pairs a MaterialSplitButton with a MaterialButton. Both references are fixed in the constructor,
 * and the class has no behavior of its own.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialSplitButton;

public final class SplitButtonPair {
    public final MaterialButton button;
    public final MaterialSplitButton splitButton;

    public SplitButtonPair(MaterialSplitButton materialSplitButton, MaterialButton materialButton) {
        this.splitButton = materialSplitButton;
        this.button = materialButton;
    }
}
