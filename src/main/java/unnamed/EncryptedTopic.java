/*
 * Holds an encrypted topic together with its key identifier and encapsulated key. Equality and
 * hashing compare the contents of both byte arrays and the identifier's text.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class EncryptedTopic {
    public final byte[] encapsulatedKey;
    public final String keyIdentifier;
    public final byte[] encryptedTopic;

    /**
     * The arrays are stored as passed in, so changes the caller later makes to them show up here.
     * Note that the argument order differs from the field order.
     */
    public EncryptedTopic(String keyIdentifier, byte[] encryptedTopic, byte[] encapsulatedKey) {
        this.encryptedTopic = encryptedTopic;
        this.keyIdentifier = keyIdentifier;
        this.encapsulatedKey = encapsulatedKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EncryptedTopic) {
                EncryptedTopic topic = (EncryptedTopic)other;
                // Arrays.equals compares contents rather than references. A null keyIdentifier on
                // this object throws in contentEquals.
                return Arrays.equals(this.encryptedTopic, topic.encryptedTopic)
                    && this.keyIdentifier.contentEquals(topic.keyIdentifier)
                    && Arrays.equals(this.encapsulatedKey, topic.encapsulatedKey);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same three values that equals compares, so equal topics hash alike. The array
        // hashes are boxed so Objects.hash can take them.
        Integer first = Arrays.hashCode(this.encryptedTopic);
        Integer second = Arrays.hashCode(this.encapsulatedKey);
        return Objects.hash(first, this.keyIdentifier, second);
    }

    @Override
    public final String toString() {
        // Both arrays are decoded with Encodings.charset purely for display.
        return "EncryptedTopic { "
            .concat(
                "EncryptedTopic="
                    + new String(this.encryptedTopic, Encodings.charset)
                    + ", KeyIdentifier="
                    + this.keyIdentifier
                    + ", EncapsulatedKey="
                    + new String(this.encapsulatedKey, Encodings.charset)
                    + " }"
            );
    }
}
