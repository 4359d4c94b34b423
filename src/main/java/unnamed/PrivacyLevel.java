package unnamed;

/** The different Privacy levels available. */
public enum PrivacyLevel {
    /**
     * Declared from no protection up to both privacy and integrity.
     */
    NONE,
    INTEGRITY,
    PRIVACY_AND_INTEGRITY
}
