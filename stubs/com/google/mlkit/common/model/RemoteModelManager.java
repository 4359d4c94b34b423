/*
 * Stand-in for ML Kit's model manager (not served by Maven Central): no model has been downloaded
 * here, so the set of downloaded models is empty.
 */
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;

public final class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public <T> Task<Set<T>> getDownloadedModels(Class<T> type) {
        return Tasks.forResult(Collections.<T>emptySet());
    }
}
