/*
 * Holds two lists and compares them as unordered collections with matching sizes, with hashCode
 * built from the same sets. Only topics is required to be non-null.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class TopicsResponse {
  public final List topics;
  public final List encryptedTopics;

  public TopicsResponse(List topics, List encryptedTopics) {
    // encryptedTopics is stored without a check, yet equals and hashCode both read it.
    Objects.requireNonNull(topics);
    this.topics = topics;
    this.encryptedTopics = encryptedTopics;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof TopicsResponse)) return false;
    TopicsResponse that = (TopicsResponse) obj;
    // Sizes plus sets are compared, not element counts. [a, b] equals [b, a], and [a, a, b] also
    // equals [a, b, b], because both have size 3 and set {a, b}.
    return this.topics.size() == that.topics.size()
        && this.encryptedTopics.size() == that.encryptedTopics.size()
        && new HashSet(this.topics).equals(new HashSet(that.topics))
        && new HashSet(this.encryptedTopics).equals(new HashSet(that.encryptedTopics));
  }

  @Override
  public int hashCode() {
    // Hashing the same sets that equals compares keeps equal objects at equal hash codes.
    return Objects.hash(new HashSet(topics), new HashSet(encryptedTopics));
  }

  @Override
  public String toString() {
    return "GetTopicsResponse: Topics=" + topics + ", EncryptedTopics=" + encryptedTopics;
  }
}
