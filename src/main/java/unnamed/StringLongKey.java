/*
 * Value key pairing a name with a boxed long, with equality and hashing over both fields.
 */
package unnamed;

public final class StringLongKey {
    public final String name;
    public final Long version;

    public StringLongKey(final String keyName, final long versionNumber) {
        name = keyName;
        version = versionNumber;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof StringLongKey)) {
            return false;
        } else {
            final StringLongKey other = (StringLongKey) obj;
            if (!name.equals(other.name)) {
                return false;
            }
            final Long na = other.version;
            if (version == null) {
                if (na == null) {
                    return true;
                }
            } else {
                return version.equals(na);
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        int nameHash = name.hashCode() * 31;
        final Long version = this.version;
        int hashCode = 0;
        if (version != null) {
            hashCode = version.hashCode();
        }
        return hashCode + nameHash;
    }
}
