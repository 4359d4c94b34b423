/*
 * A value object that groups a list of addresses with their attributes and an optional
 * load-balancing config. The constructor rejects null addresses or attributes through NullChecks.
 * It stores its own unmodifiable copy of the list, so later changes to the caller's list do not
 * show through. equals, hashCode and toString all use the same three fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ResolvedAddressGroup {
   public final List addresses;
   public final AddressAttributes attributes;
   public final Object loadBalancingConfig;

   public ResolvedAddressGroup(List addresses, AddressAttributes attributes, Object loadBalancingConfig) {
      NullChecks.checkNotNull(addresses, "addresses");
      this.addresses = Collections.unmodifiableList(new ArrayList(addresses));
      NullChecks.checkNotNull(attributes, "attributes");
      this.attributes = attributes;
      // loadBalancingConfig is not checked and may be null, which Arrays.hashCode accepts.
      this.loadBalancingConfig = loadBalancingConfig;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof ResolvedAddressGroup)) {
         return false;
      } else {
         ResolvedAddressGroup group = (ResolvedAddressGroup)other;
         return DialogHelper.equal(this.addresses, group.addresses) && DialogHelper.equal(this.attributes, group.attributes) && DialogHelper.equal(this.loadBalancingConfig, group.loadBalancingConfig);
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.addresses, this.attributes, this.loadBalancingConfig});
   }

   @Override
   public final String toString() {
      ToStringFormatter formatter = KeyValueChecks.toStringHelper(this);
      formatter.add(this.addresses, "addresses");
      formatter.add(this.attributes, "attributes");
      // In the output the config is labelled loadBalancingPolicyConfig, not by its field name.
      formatter.add(this.loadBalancingConfig, "loadBalancingPolicyConfig");
      return formatter.toString();
   }
}
