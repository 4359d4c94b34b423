/*
 * Three named modes as plain enum constants with no attached behavior.
 */
package unnamed;

public enum TlsCertMode {
    FAKE,
    MTLS,
    CUSTOM_MANAGERS,
}
