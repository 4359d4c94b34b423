/*
 * Holds one object reference in an AtomicReference that starts out null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder
{
	public final AtomicReference value = new AtomicReference(null);
}
