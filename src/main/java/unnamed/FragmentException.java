/*
 * Base runtime exception that carries the fragment it concerns; a null fragment fails at
 * construction.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String str) {
        super(str);
        fragment.getClass();
        this.fragment = fragment;
    }
}
