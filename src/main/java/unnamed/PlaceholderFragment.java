package unnamed;

/**
 * An empty subclass of androidx.fragment.app.s that adds no members.
 */
public final class PlaceholderFragment extends androidx.fragment.app.s {
}
