/*
 * Immutable set view backed by two structures: membership and size come from the map, while
 * iteration, asList and copyInto come from the list. contains treats a null map value as absent,
 * and size requires the map to be an ArrayImmutableMap.
 */
package unnamed;

public final class zs1 extends BaseImmutableSet {
	public final transient BaseImmutableMap map;
	public final transient ArrayImmutableList list;

	public zs1(BaseImmutableMap map, ArrayImmutableList list) {
		this.map = map;
		this.list = list;
	}

	@Override
	public final ReadOnlyIterator listIterator() {
		return list.listIterator(0);
	}

	@Override
	public final ImmutableArray asList() {
		return list;
	}

	@Override
	public final int copyInto(int i, Object[] objArr) {
		return list.copyInto(i, objArr);
	}

	@Override
	public final boolean isPartialView() {
		return true;
	}

	@Override
	public final int size() {
		return ((ArrayImmutableMap) map).entryCount;
	}

	@Override
	public final boolean contains(Object obj) {
		return map.get(obj) != null;
	}
}
