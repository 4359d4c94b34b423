/*
 * Declares one accessor, getActivityResultRegistry, for implementers to return their registry
 * object.
 */
package unnamed;

public interface ActivityResultRegistryOwner {
    androidx.activity.result.a getActivityResultRegistry();
}
