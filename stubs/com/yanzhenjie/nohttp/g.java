/** Stand-in for the NoHttp library's main-thread poster (this project's own small replacement). */
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

public final class g {
    private static final g INSTANCE = new g();

    public static g a() {
        return INSTANCE;
    }

    /** Runs the runnable on the main thread. */
    public void a(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
