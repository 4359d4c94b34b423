/*
 * Pairs a value with a KeyEventHelper built from key and value codecs, and sizes a key/value entry
 * as the key encoded as field 1 plus the value encoded as field 2.
 */
package unnamed;

public final class KeyedHash {
   public final KeyEventHelper hashHelper;
   public final Object value;

   public KeyedHash(FieldCodec keyCodec, FieldCodec valueCodec, Object value) {
      this.hashHelper = new KeyEventHelper(keyCodec, valueCodec, value, 22);
      this.value = value;
   }

   public static int hashPair(KeyEventHelper helper, Object key, Object value) {
      return WireFormat.sizeOf((FieldCodec) helper.keyCodec, 1, key) + WireFormat.sizeOf((FieldCodec) helper.valueCodec, 2, value);
   }
}
