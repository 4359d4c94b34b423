/*
 * Lock-based compare-and-set on an UpdaterTarget's listeners, value and waiters fields: each swap
 * synchronizes on the target, compares by reference and writes only on a match, returning whether
 * it did. A node's next and thread links are set with plain, unlocked writes.
 */
package unnamed;

public final class AtomicFieldUpdaterImpl extends AtomicUpdaterBase {
	@Override
	public final boolean casListeners(final UpdaterTarget target, final ListenerNode expect, final ListenerNode update) {
		synchronized (target) {
			if (target.listeners != expect) {
				return false;
			}
			target.listeners = update;
		}
		return true;
	}
	
	@Override
	public final void putNext(final NodeRef node, final NodeRef next) {
		node.next = next;
	}
	
	@Override
	public final void putThread(final NodeRef node, final Thread thread) {
		node.thread = thread;
	}
	
	@Override
	public final boolean casValue(final UpdaterTarget target, final Object expect, final Object update) {
		synchronized (target) {
			// This is an identity check, so an equal but distinct object fails the swap.
			if (target.value != expect) {
				return false;
			}
			target.value = update;
		}
		return true;
	}
	
	@Override
	public final boolean casWaiters(final UpdaterTarget target, final NodeRef expect, final NodeRef update) {
		synchronized (target) {
			if (target.waiters != expect) {
				return false;
			}
			target.waiters = update;
		}
		return true;
	}
}
