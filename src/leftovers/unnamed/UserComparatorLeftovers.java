/*
 * Holds a comparison for ordering the buttons of a material button group.
 */
package unnamed;

import com.quaterel.app.tabs.usersTab.User;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;
import java.util.Comparator;

/** Arms moved out of UserComparator that nothing in the build reaches; kept out of the build. */
abstract class UserComparatorLeftovers {

    /** Mode 0 ordered a material button group's children. */
    public final void unreachedArms(int kind, Object target, Object first, Object second) {
        switch (kind) {
            case 0:
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                int i3 = MaterialButtonGroup.z;
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) obj3;
                // Boolean.compareTo puts false before true, so a button whose A is false sorts
                // first.
                iCompareTo = Boolean.valueOf(materialButton.A).compareTo(Boolean.valueOf(materialButton2.A));
                if (iCompareTo == 0) {
                    // On a tie, an unpressed button sorts before a pressed one.
                    iCompareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (iCompareTo == 0) {
                        // Buttons still tied keep their order in the group, by child index.
                        return Integer.compare(materialButtonGroup.indexOfChild(materialButton), materialButtonGroup.indexOfChild(materialButton2));
                    }
                }
                return iCompareTo;
        }
    }
}
