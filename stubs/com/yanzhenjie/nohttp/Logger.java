/** Stand-in for the NoHttp library's Logger (this project's own small replacement): logs exceptions while debug is on. */
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void e(Throwable throwable) {
        if (debug) {
            Log.e(tag, String.valueOf(throwable), throwable);
        }
    }
}
