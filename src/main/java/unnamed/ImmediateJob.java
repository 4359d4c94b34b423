/*
 * A job whose completion is fixed at construction. After registering with no parent, it reads its
 * own parent handle node and climbs through the ancestor jobs. isCompleted returns true only if
 * one of those ancestors reported completed; otherwise it returns false.
 */
package unnamed;

public class ImmediateJob extends BaseJob {
	public final boolean completedImmediately;

	public ImmediateJob() {
		super(true);
		initParentJob(null);
		ResultHolder state = (ResultHolder) parentHandleUpdater.get(this);
		boolean z = true;
		ParentHandleNode parentNode = null;
		if (state instanceof ParentHandleNode) {
			parentNode = (ParentHandleNode) state;
		}
		// Walk up the parent chain until a job reports true
		if (parentNode != null) {
			BaseJob job = parentNode.getJob();
			while (!job.isCompleted()) {
				ResultHolder state2 = (ResultHolder) parentHandleUpdater.get(job);
				ParentHandleNode parentNode2 = null;
				if (state2 instanceof ParentHandleNode) {
					parentNode2 = (ParentHandleNode) state2;
				}
				if (parentNode2 != null) {
					job = parentNode2.getJob();
				} else {
					z = false;
					break;
				}
			}
		} else {
			// Having no parent handle node at all also means the job never counts as completed.
			z = false;
		}
		this.completedImmediately = z;
	}

	@Override
	public final boolean isCompleted() {
		return this.completedImmediately;
	}

	@Override
	public final boolean isTrivial() {
		return true;
	}
}
