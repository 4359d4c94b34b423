/*
 * Maps int keys to objects using two parallel arrays sorted by key; size counts the filled prefix.
 * Lookups binary-search the keys. put overwrites a match, reuses a slot holding the AppUtils.lock
 * sentinel, or shifts later entries up to insert. append is a fast path for keys above the current
 * maximum. Growth picks capacities from powers of two minus 12 bytes.
 */
package unnamed;

import java.util.Arrays;

public final class SparseObjectArray implements Cloneable {
	public int[] keys;
	public int size;
	public Object[] values;
	
	/**
	 * The loop variable first acts as a shift. At 6, (1<<6)-12 = 52 is the first value to reach
	 * 40, so the capacity becomes 52/4 = 13 slots.
	 */
	public SparseObjectArray() {
		int initialCapacity = 4;

		while (initialCapacity < 32) {
			int idealByteSize = (1 << initialCapacity) - 3 * 4;
			if (10 * 4 <= idealByteSize) {
				initialCapacity = idealByteSize / 4;
				break;
			}
			initialCapacity++;
		}

		this.keys = new int[initialCapacity];
		this.values = new Object[initialCapacity];
	}

	public final void append(int key, Object value) {
		// A key not above the last one would break the sort order, so it goes through put instead.
		if (this.size != 0 && key <= this.keys[this.size - 1]) {
			put(key, value);
			return;
		}
		
		int index = this.size;
		if (index >= this.keys.length) {
			// grow to the next ideal allocation size
			int n = ((index + 1) * 4);

			for (int shift = 4; shift < 32; shift++) {
				int idealByteSize = (1 << shift) - 3 * 4;
				if (n <= idealByteSize) {
					n = idealByteSize;
					break;
				}
			}

			int newSize = n / 4;
			this.keys = Arrays.copyOf(this.keys, newSize);
			this.values = Arrays.copyOf(this.values, newSize);
		}
		
		this.keys[index] = key;
		this.values[index] = value;
		this.size = (index + 1);
	}

	@Override
	public final SparseObjectArray clone() {
		try {
			SparseObjectArray m = (SparseObjectArray) super.clone();
			// Copying the arrays keeps the clone's inserts out of this map, though the value
			// objects themselves are shared.
			m.keys = ((int[]) this.keys.clone());
			m.values = ((Object[]) this.values.clone());
			return m;
		} catch (CloneNotSupportedException e) {
			throw rethrow(e);
		}
	}

	public final Object get(int key) {
		int i = AppUtils.binarySearchInts(this.keys, this.size, key);

		Object ret;
		// A missing key and the removed-slot sentinel both read as null.
		if ((i < 0) || ((ret = this.values[i]) == AppUtils.lock))
			ret = null;
		return ret;
	}

	public final void put(int key, Object value) {
		int i = AppUtils.binarySearchInts(this.keys, this.size, key);

		if (i >= 0) {
			this.values[i] = value;
		} else {
			// A negative search result is treated as the complement of the insertion point, so ~i
			// gives where the key belongs.
			i = (i ^ 0xFFFFFFFF);

			// reuse a slot whose value was marked as removed
			if ((i < this.size) && (this.values[i] == AppUtils.lock)) {
				this.keys[i] = key;
				this.values[i] = value;
			} else {
				int index = i;
				if (this.size >= this.keys.length) {
					// grow to the next ideal allocation size
					int n = ((this.size + 1) * 4);

					for (int shift = 4; shift < 32; shift++) {
						int idealByteSize = (1 << shift) - 3 * 4;
						if (n <= idealByteSize) {
							n = idealByteSize;
							break;
						}
					}

					int newSize = n / 4;
					this.keys = Arrays.copyOf(this.keys, newSize);
					this.values = Arrays.copyOf(this.values, newSize);
				}
				// Entries from index up to size move one slot up to free index for the new key.
				if (this.size - index != 0) {
					int[] keys = this.keys;
					int lengthI = index + 1;
					int srcPos = index;
					int end = this.size;

					ArrayCopyHelper.copyIntRange(lengthI, srcPos, end, keys, keys);

					Object[] src = this.values;
					int dstPos = index + 1;
					srcPos = index;
					end = this.size;
					Object[] dst = this.values;

					ArrayCopyHelper.copyObjectRange(src, dstPos, dst, srcPos, end);
				}
				this.keys[index] = key;
				this.values[index] = value;
				this.size += 1;
			}
		}
	}
	
	@Override
	public final String toString() {
		if (this.size <= 0)
			return "{}";

		StringBuilder buffer = new StringBuilder(this.size * 28);
		buffer.append('{');
		for (int i = 0; i < this.size; i++) {
			if (i > 0)
				buffer.append(", ");
			int key = this.keys[i];
			buffer.append(key);
			buffer.append('=');
			Object value = this.values[i];
			if (value != this)
				buffer.append(value);
			else
				buffer.append("(this Map)");
		}
		buffer.append('}');
		return buffer.toString();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
