/*
 * Handles the completed FCM token task. A failed task is ignored, and on success the token is
 * logged and passed to ApiClient.requestToken.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FcmTokenListener implements OnCompleteListener<String> {

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }

        // Get FCM token
        String token = task.getResult();
        Log.e("JPSDK", "fcm token : " + token);
        ApiClient.getInstance().requestToken(token);
    }
}
