/*
 * Thin wrappers over android.util.Log that print only while SdkConfig.debugEnabled is true, so
 * nothing is logged under the default false setting.
 */
package com.melretec.vjpsdk.agent.util;

import android.util.Log;

public class JPLogUtil {

    /**
     * The default tag for every overload that takes no tag; the two-string e overload treats its
     * first argument as the tag.
     */
    private static String TAG = "JPSDK";

    // print the information (D)
    public static void d(String log) {
        if (SdkConfig.debugEnabled) {
            Log.d(TAG, log);
        }
    }

    public static void d(String tag, String log) {
        if (SdkConfig.debugEnabled) {
            Log.d(tag, log);
        }
    }

    public static void e(String log) {
        if (SdkConfig.debugEnabled) {
            Log.e(TAG, log);
        }
    }

    public static void e(String tag, String log) {
        if (SdkConfig.debugEnabled) {
            Log.e(tag, log);
        }
    }

    /**
     * Logs under the default tag together with the throwable's stack trace.
     */
    public static void e(String message, Throwable throwable) {
        if (SdkConfig.debugEnabled) {
            Log.e(TAG, message, throwable);
        }
    }

    public static void i(String log) {
        if (SdkConfig.debugEnabled) {
            Log.i(TAG, log);
        }
    }

    public static void i(String tag, String log) {
        if (SdkConfig.debugEnabled) {
            Log.i(tag, log);
        }
    }

}
