/** Stand-in for Google Mobile Ads' MobileAds (this project's own small replacement, not the real library): initialises at once; the ad inspector opens (logged, tag "MobileAds") and closes. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    /**
     * Empty in this stub; Google Mobile Ads applies the configuration to later ad requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        Log.i("MobileAds", "Ad inspector opened");
        new Handler(Looper.getMainLooper()).post(listener::onAdInspectorClosed);
    }
}
