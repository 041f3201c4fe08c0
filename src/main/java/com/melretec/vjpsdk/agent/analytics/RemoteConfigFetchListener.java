/*
 * Completion callback for a task that yields a Boolean. It only writes debug log lines: the result
 * flag and a success line, or a single failure line.
 */
package com.melretec.vjpsdk.agent.analytics;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {

    @Override
    public final void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The result is read only inside the success branch, because a failed task has no
            // result to return.
            boolean updated = task.getResult();
            Log.d("JPSDK", "Config params updated: " + updated);
            Log.d("JPSDK", "Fetch and activate succeeded");
        } else {
            Log.d("JPSDK", "Fetch failed");
        }

    }
}
