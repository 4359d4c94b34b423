/*
 * Mutable holder for a single AppSettings reference, null until assigned.
 */
package unnamed;

public final class SettingsHolder {
    public AppSettings settings;
}
