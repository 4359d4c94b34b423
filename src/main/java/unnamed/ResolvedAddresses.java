/*
 * Immutable value object for an address list, attributes and an optional service config. Equality,
 * hashing and the string form all use exactly these three fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Immutable holder of addresses, attributes and a service config. */
public final class ResolvedAddresses {
  public final List addresses;
  public final Attributes attributes;
  public final ServiceConfig serviceConfig;

  public ResolvedAddresses(List addresses, Attributes attributes, ServiceConfig serviceConfig) {
    // The list is copied and then wrapped, so later changes to the caller's list do not show here.
    // A null list throws from the ArrayList constructor before attributes are checked.
    this.addresses = Collections.unmodifiableList(new ArrayList<>(addresses));
    // attributes must be non-null. serviceConfig is stored unchecked and may be null.
    Preconditions.checkNotNull(attributes, "attributes");
    this.attributes = attributes;
    this.serviceConfig = serviceConfig;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ResolvedAddresses)) {
      return false;
    }
    ResolvedAddresses resolvedAddresses = (ResolvedAddresses) obj;
    // Two holders are equal only when all three fields match pairwise under LogUtil.objectsEqual.
    if (LogUtil.objectsEqual(addresses, resolvedAddresses.addresses) && LogUtil.objectsEqual(attributes, resolvedAddresses.attributes) && LogUtil.objectsEqual(serviceConfig, resolvedAddresses.serviceConfig)) {
      return true;
    }
    return false;
  }

  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal holders share a hash.
    final Object[] objArr = {addresses, attributes, serviceConfig};
    return Arrays.hashCode(objArr);
  }

  public String toString() {
    final ToStringHelper newToStringHelper = ArgUtils.newToStringHelper(this);
    newToStringHelper.add(addresses, "addresses");
    newToStringHelper.add(attributes, "attributes");
    newToStringHelper.add(serviceConfig, "serviceConfig");
    return newToStringHelper.toString();
  }
}
