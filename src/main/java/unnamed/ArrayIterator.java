/*
 * Walks one of three sources by position: kind 0 reads an AbstractImmutableList, kind 1 an Object
 * array, and any other kind a ViewGroup's children. The shared index counts elements already
 * returned, so hasNext compares it with the current size and next advances it. Only the ViewGroup
 * kind supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator implements Iterator {
	public int index;

	public final Object collection;

	public final int kind;

	@Override
	public final boolean hasNext() {
		switch (kind) {
			case 0:
				return index < ((AbstractImmutableList) collection).getSize();
			case 1:
				return index < ((Object[]) collection).length;
			default:
				return index < ((ViewGroup) collection).getChildCount();
		}
	}

	@Override
	public final Object next() {
		switch (kind) {
			case 0:
				if (hasNext()) {
					return ((AbstractImmutableList) collection).get(index++);
				}
				CollectionErrors.throwNoSuchElement();
				return null;
			case 1:
				try {
					return ((Object[]) collection)[index++];
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// Undoes the increment, so a failed next leaves index unchanged and hasNext
					// still reports false.
					index--;
					throw new NoSuchElementException(e.getMessage());
				}
			default:
				final View v = ((ViewGroup) collection).getChildAt(index++);
				if (v == null)
					throw new IndexOutOfBoundsException();
				return v;
		}
	}

	@Override
	public final void remove() {
		switch (kind) {
			case 0:
				throw new UnsupportedOperationException("Operation is not supported for read-only collection");
			case 1:
				throw new UnsupportedOperationException("Operation is not supported for read-only collection");
			default:
				((ViewGroup) collection).removeViewAt(--index);
				break;
		}
	}

	public ArrayIterator(Object collection, int kind) {

		this.kind = kind;
		this.collection = collection;
	}
}
