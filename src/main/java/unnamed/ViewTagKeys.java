package unnamed;

/**
 * Ids used as {@link android.view.View} tag keys.
 */
public abstract class ViewTagKeys {
    /**
     * These are not final, so any code can reassign them. Tags stored under an old id are then not
     * found.
     */
    public static int is_pooling_container_tag = 2131362376;
    public static int pooling_container_listener_holder_tag = 2131362674;
}
