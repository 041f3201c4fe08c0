/*
 * Toast helpers that always post to the main looper, so callers on worker threads can use them.
 */
package com.melretec.vjpsdk.agent.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melretec.vjpsdk.agent.ui.JPApplication;

/**
 * Short toasts, shown on the main thread whichever thread asks.
 */
public final class FyjpToastUtil {

    public static void showToast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses JPApplication.sContext, so no activity is needed. The toast appears on a
                // later loop pass even when called from the main thread.
                Toast.makeText(JPApplication.sContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showCustomToast(String message) {
        showToast(message);
    }
}
