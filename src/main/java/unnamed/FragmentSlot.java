/*
 * Plain mutable holder pairing a fragment with a position, two offsets and an attached flag.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentSlot {
    public float startOffset;
    public float endOffset;
    public int position;
    public boolean attached;
    public Fragment fragment;
}
