/*
 * A LinkedHashMap that can be frozen: put, putAll, remove and clear call ensureMutable, which
 * calls Logger2.throwUnsupported when mutable is false. It rejects null keys and values, and its
 * equals and hashCode treat byte[] values by content while other values use their own equals and
 * hashCode. EMPTY is a shared frozen instance, and mutableCopy gives an editable copy.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A {@code LinkedHashMap} that can be frozen against changes and that compares
 * byte array values by content.
 */
public final class ProtoMap<K, V> extends LinkedHashMap<K, V> {

    /** An empty instance that is intentionally immutable. */
    public static final ProtoMap EMPTY = new ProtoMap();

    static {
        // Freezes the shared empty instance so any change to it goes through
        // Logger2.throwUnsupported.
        EMPTY.mutable = false;
    }

    /** Creates an empty, mutable map. */
    public ProtoMap() {
        mutable = true;
    }

    /** Computes a hash code according to the requirements of {@link Map#hashCode}. */
    public static int computeHash(Object obj) {
        // Byte arrays are hashed by content: h starts at the length and becomes h * 31 + byte for
        // each element, e.g. {1, 2} gives 2, then 63, then 1955. A result of 0 becomes 1, so an
        // empty array hashes to 1.
        if (obj instanceof byte[]) {
            byte[] b = (byte[]) obj;
            int h = b.length;
            final Charset UTF_8 = CharsetHolder.UTF_8;

            for (byte value : b) {
                h = h * 31 + value;
            }
            return h == 0 ? 1 : h;
        } else if (obj instanceof LazyFieldValue) {
            // LazyFieldValue cannot be hashed here; 0 is returned only if throwUnsupported
            // returns.
            Logger2.throwUnsupported();
            return 0;
        } else {
            return obj.hashCode();
        }
    }

    /** Whether or not this map is mutable. */
    public boolean mutable;

    /** Creates a map holding the given entries. */
    public ProtoMap(Map<K, V> map) {
        // This constructor does not set mutable, so the new map starts with the field's default of
        // false; mutableCopy sets it to true afterward.
        super(map);
    }

    /** Throws an exception if this map is immutable. */
    public final void ensureMutable() {
        if (!mutable) {
            Logger2.throwUnsupported();
        }
    }

    /** Returns a mutable copy of the map contents. */
    public final ProtoMap<K, V> mutableCopy() {
        // An empty map yields a fresh mutable instance instead of copying.
        if (isEmpty()) {
            return new ProtoMap<K, V>();
        }
        ProtoMap<K, V> result = new ProtoMap<K, V>(this);
        result.mutable = true;
        return result;
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // An empty map returns Collections.emptySet() instead of the live view.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        // Any non-Map argument is unequal. Maps are equal when they have the same size and every
        // key here is present there with an equal value.
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            boolean valuesEqual = true;
            if (this != m) {
                if (size() != m.size()) {
                    valuesEqual = false;
                } else {
                    for (Entry<K, V> entry : entrySet()) {
                        if (!m.containsKey(entry.getKey())) {
                            valuesEqual = false;
                            break;
                        }
                        Object lhs = entry.getValue();
                        Object rhs = m.get(entry.getKey());
                        // Two byte arrays compare by content with Arrays.equals; a byte array
                        // against any other type falls through to its identity equals.
                        if (lhs instanceof byte[] && rhs instanceof byte[]) {
                            if (!Arrays.equals((byte[]) lhs, (byte[]) rhs)) {
                                valuesEqual = false;
                                break;
                            }
                        } else if (!lhs.equals(rhs)) {
                            valuesEqual = false;
                            break;
                        }
                    }
                }
            }
            if (valuesEqual) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums key hash XOR value hash for each entry, so the result does not depend on iteration
        // order.
        int h = 0;
        for (Entry<K, V> entry : entrySet()) {
            h += computeHash(entry.getKey()) ^ computeHash(entry.getValue());
        }
        return h;
    }

    @Override
    public V put(K key, V value) {
        ensureMutable();

        final Charset UTF_8 = CharsetHolder.UTF_8;
        // Both checks throw NullPointerException before anything is stored.
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        ensureMutable();
        // Every key and value is checked before any insertion, so a null anywhere leaves this map
        // unchanged.
        for (K key : map.keySet()) {
            final Charset UTF_8 = CharsetHolder.UTF_8;
            Objects.requireNonNull(key);
            Objects.requireNonNull(map.get(key));
        }
        super.putAll(map);
    }

    @Override
    public V remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }
}
