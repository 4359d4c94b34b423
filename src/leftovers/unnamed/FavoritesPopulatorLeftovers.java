/*
 * Turns one apply call into a call of InAppMessageStreamManager.F, with the five constructor
 * objects fixed as its first five arguments and the applied object as the last. The objects are
 * kept untyped and cast only when apply runs, so a wrong type shows up as a ClassCastException at
 * call time, not at construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quaterel.emulator.utility.EmuPreferences;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/** The library leftovers that stood in FavoritesPopulator beside its app roles; kept out of the build. */
public final class FavoritesPopulatorLeftovers implements Consumer2 {

    private final Object first, second, third, fourth, fifth;

    public FavoritesPopulatorLeftovers(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public Object apply(Object obj) {
        return InAppMessageStreamManager.F(
            (InAppMessageStreamManager) this.first, (String) this.second, (MessageProvider) this.third,
            (EligibilityProvider) this.fourth, (MultiFunctionAdapter) this.fifth, (MessageRecord) obj
        );
    }
}
