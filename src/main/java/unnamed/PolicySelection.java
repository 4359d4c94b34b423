/*
 * Value object in which equals, hashCode and toString all use both the policy name and the raw
 * config map.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

/**
 * A policy name together with its raw configuration value.
 */
public final class PolicySelection {
  public final String policyName;
  public final Map rawConfigValue;

  public PolicySelection(String policyName, Map rawConfigValue) {
      // Both arguments are rejected when null, so equals and hashCode can dereference the fields
      // without checks.
      Preconditions.checkNotNull(policyName, "policyName");
      this.policyName = policyName;
      Preconditions.checkNotNull(rawConfigValue, "rawConfigValue");
      this.rawConfigValue = rawConfigValue;
   }

  @Override
  public final boolean equals(Object other) {
      if (!(other instanceof PolicySelection)) {
         return false;
      } else {
         PolicySelection selection = (PolicySelection)other;
         // Map equality compares entries, so two selections built from distinct maps with equal
         // contents are equal.
         return this.policyName.equals(selection.policyName) && this.rawConfigValue.equals(selection.rawConfigValue);
      }
   }

  @Override
  public final int hashCode() {
      // Consistent with equals: an equal name and equal map contents give the same hash.
      return Arrays.hashCode(new Object[]{this.policyName, this.rawConfigValue});
   }

  @Override
  public final String toString() {
      ToStringHelper helper = KeyValueChecks.toStringHelper(this);
      helper.add(this.policyName, "policyName");
      helper.add(this.rawConfigValue, "rawConfigValue");
      return helper.toString();
   }
}
