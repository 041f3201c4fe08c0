/** Stand-in for the NoHttp library's HandlerDelivery, the main-thread poster (this project's own small replacement). */
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

public final class HandlerDelivery {
    private static final HandlerDelivery INSTANCE = new HandlerDelivery();

    public static HandlerDelivery getInstance() {
        return INSTANCE;
    }

    /** Runs the runnable on the main thread. */
    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
