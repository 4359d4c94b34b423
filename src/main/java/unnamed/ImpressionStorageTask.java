/*
 * Deferred action that runs one of two static ImpressionStorageClient operations on an impression;
 * the client, impression and selector are fixed when the task is built.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;

/**
 * Task that applies one of two ImpressionStorageClient operations to an impression,
 * selected by taskType.
 */
public final class ImpressionStorageTask implements Executable {
    public final ImpressionStorageClient client;

    public final Impression impression;

    public final int taskType;

    public ImpressionStorageTask(ImpressionStorageClient client, Impression impression, int type) {
        this.taskType = type;
        this.client = client;
        this.impression = impression;
    }

    @Override
    public void run() {
        int type = this.taskType;
        Impression imp = this.impression;
        ImpressionStorageClient cli = this.client;
        // taskType 0 selects f; every other value, including negatives, falls through to e.
        switch (type) {
            case 0:
                ImpressionStorageClient.f(cli, imp);
                return;
            default:
                ImpressionStorageClient.e(cli, imp);
        }
    }
}
