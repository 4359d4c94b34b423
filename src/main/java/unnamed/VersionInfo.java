/*
 * Singleton whose getVersion returns VersionSource.readVersion on every call.
 */
package unnamed;

public final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    public final int getVersion() {
        return VersionSource.readVersion();
    }
}
