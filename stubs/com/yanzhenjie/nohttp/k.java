/** Stand-in for the NoHttp library's logger (this project's own small replacement): logs exceptions once turned on. */
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class k {
    private static boolean enabled;
    private static String tag = "NoHttp";

    /** Turns logging on. */
    public static void a() {
        enabled = true;
    }

    public static void a(String newTag) {
        tag = newTag;
    }

    public static void a(Throwable throwable) {
        if (enabled) {
            Log.e(tag, String.valueOf(throwable), throwable);
        }
    }
}
