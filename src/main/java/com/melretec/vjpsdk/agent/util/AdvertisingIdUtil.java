/*
 * Reads the advertising id through Google Play services' AdvertisingIdClient; any exception it
 * raises passes straight to the caller.
 */
package com.melretec.vjpsdk.agent.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Blocking lookup of the device's advertising id; call it off the main thread.
 */
public final class AdvertisingIdUtil {

    public static String fetchAdId(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
