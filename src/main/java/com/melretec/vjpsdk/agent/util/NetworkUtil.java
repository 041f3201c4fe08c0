package com.melretec.vjpsdk.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

/**
 * Connectivity helpers. Any failure is logged and treated as no network.
 */
public final class NetworkUtil {
    /**
     * {@link Uri} of the preferred APN.
     */
    public static Uri preferredApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Default user agent built from the OS release and build id.
     */
    public static String userAgent = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; Build/" + Build.ID + ")";


    /**
     * @param context an Android context
     * @return whether the network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        // True only when some network is reported active; it does not test whether that network
        // reaches any host.
        return getActiveNetworkInfo(context) != null;
    }

    /**
     * @param context an Android context
     * @return an interface describing a generic network
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Returns null when the service is missing, no network is active, or the lookup throws.
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                Log.e("GameClient", "couldn't get connectivity manager");
            } else {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null) {
                    return netInfo;
                }
            }
        } catch (Exception e) {
            Log.e("GameClient", e.toString(), e);
        }
        return null;
    }
}
