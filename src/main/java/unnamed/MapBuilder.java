/*
 * Collects key-value pairs into one interleaved array, with the key at 2i and the value at 2i+1,
 * and turns them into an ImmutableMap. A recorded failure is thrown from build only in strict
 * mode.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class MapBuilder {
   public DeferredFailure failure;
   public Object[] keyValues;
   public int size;

   public MapBuilder(int initialCapacity) {
      this.keyValues = new Object[initialCapacity * 2];
      this.size = 0;
   }

   public final ImmutableMap build(boolean isStrict) {
      if (isStrict) {
         DeferredFailure pendingFailure = this.failure;
         if (pendingFailure != null) {
            throw pendingFailure.toException();
         }
      }

      // create is handed this builder, so strict mode checks failure a second time after it
      // returns.
      ImmutableMap map = ImmutableMap.create(this.size, this.keyValues, this);
      if (isStrict) {
         DeferredFailure pendingFailure = this.failure;
         if (pendingFailure != null) {
            throw pendingFailure.toException();
         }
      }

      return map;
   }

   public final void put(Object key, Object value) {
      // Makes room for one more pair: size 3 needs length 8, which fits an 8-slot array, while
      // size 4 needs 10 and forces growth.
      int requiredLength = 2 * (this.size + 1);
      Object[] current = this.keyValues;
      if (requiredLength > current.length) {
         this.keyValues = Arrays.copyOf(current, ArrayBackedSet.expandedCapacity(current.length, requiredLength));
      }

      KeyValueChecks.checkEntryNotNull(key, value);
      Object[] entries = this.keyValues;
      int index = this.size;
      entries[index * 2] = key;
      entries[index * 2 + 1] = value;
      this.size = index + 1;
   }

   public final void putAll(Set entries) {
      // When the set's size is known, this presizes once for the whole set so the per-entry puts
      // below don't regrow the array; put still null-checks each pair.
      if (StringFormatter.hasSize(entries)) {
         int size = this.size;
         int requiredLength = 2 * (entries.size() + size);
         Object[] current = this.keyValues;
         if (requiredLength > current.length) {
            this.keyValues = Arrays.copyOf(current, ArrayBackedSet.expandedCapacity(current.length, requiredLength));
         }
      }

      for (Map.Entry entry : (Set<Map.Entry>) entries) {
         this.put(entry.getKey(), entry.getValue());
      }

   }
}
