/**
 * Stand-in for the Lebian SDK (this project's own small replacement, not the real library): the
 * app starts as a small package; downloadFullRes marks the full resources as downloaded in the
 * app's SharedPreferences (and logs "downloadFullRes", tag "Lebian").
 */
package com.excelliance.assetsonly;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class LebianSdk {
    private LebianSdk() {}

    public static boolean isSmallPkg(Context context) {
        return !isDownloadFinished(context);
    }

    public static boolean isDownloadFinished(Context context) {
        return prefs(context).getBoolean("full_res", false);
    }

    public static void downloadFullRes(Context context) {
        prefs(context).edit().putBoolean("full_res", true).apply();
        Log.i("Lebian", "downloadFullRes");
    }

    /** Asks the player whether to download the full resources now. */
    public static void showSecondDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Download the full game resources now?")
                .setPositiveButton("Download", (dialog, which) -> downloadFullRes(context))
                .setNegativeButton("Cancel", null)
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lebian_standin", Context.MODE_PRIVATE);
    }
}
