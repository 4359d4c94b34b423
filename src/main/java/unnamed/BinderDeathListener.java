/*
 * Handles the death of a remote binder for its owning PendingTasks: when the owner's serviceRef is
 * already empty, each queued PendingRequest and each TaskCompletionSource in pendingTasks is
 * failed with a RemoteException naming the owner's tag. Both collections are then cleared so that
 * none is failed twice.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashSet;

public final class BinderDeathListener implements IBinder.DeathRecipient {
	public final PendingTasks owner;

	@Override
	public void binderDied() {
		PendingTasks service = this.owner;
		ServiceLogger logger = service.logger;
		logger.log("reportBinderDeath");
		// Requests are failed only when serviceRef holds nothing; with a live reference, control
		// goes on to the throwClassCastException call instead.
		if (service.serviceRef.get() == null) {
			logger.log("%s : Binder has died.", service.tag);
			ArrayList requests = service.pendingRequests;
			int size = requests.size();
			for (int i = 0; i < size; i++) {
				PendingRequest request = (PendingRequest) requests.get(i);
				String tag = String.valueOf(service.tag);
				request.fail(new RemoteException(tag.concat(" : Binder has died.")));
			}
			requests.clear();
			synchronized (service.lock) {
				HashSet tasks = service.pendingTasks;
				for (TaskCompletionSource source : (HashSet<TaskCompletionSource>) tasks) {
					String tag = String.valueOf(service.tag);
					source.trySetException(new RemoteException(tag.concat(" : Binder has died.")));
				}
				tasks.clear();
				return;
			}
		}
		MultiFunctionAdapter.throwClassCastException();
	}

	public BinderDeathListener(PendingTasks owner) {
		this.owner = owner;
	}
}
