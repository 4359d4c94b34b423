/*
 * Abstract base exposing one public, mutable Settings2 field to subclasses.
 */
package unnamed;

public abstract class ConfigHolder {
    public Settings2 settings;
}
