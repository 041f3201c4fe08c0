/*
 * Reports device facts through static methods using JPApplication.sContext, and caches two
 * identifiers in static fields backed by the "device_id.xml" preferences file. getDeviceId
 * restores or derives a UUID synchronously. getAdId may return "" at first and fill the cache
 * later from a background thread.
 */
package com.melretec.vjpsdk.agent.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melretec.vjpsdk.agent.ui.JPApplication;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceInfo {

    protected static UUID deviceUuid;
    protected static String adId = "";

    public DeviceInfo() {
    }

    @SuppressWarnings("deprecation")
    public static String getScreenSize() {
        // getRealMetrics includes the system bars in the size, so a 1080 by 2340 display gives
        // "1080*2340".
        WindowManager windowManager = (WindowManager) JPApplication.sContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    public static String getPlaceholder() {
        return "none";
    }


    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The cache is checked again under the class lock so concurrent callers read preferences once;
     * with nothing stored, this call returns "" and only the background task sets adId.
     */
    public static String getAdId() {
        if (TextUtils.isEmpty(adId)) {
            synchronized (DeviceInfo.class) {
                if (TextUtils.isEmpty(adId)) {
                    SharedPreferences preferences = JPApplication.sContext.getSharedPreferences("device_id.xml",
                            Context.MODE_PRIVATE);
                    String id = preferences.getString("adinfo_id", "");
                    if (!TextUtils.isEmpty(id)) {
                        adId = id;
                    } else {
                        // fetch the advertising id in the background and cache it
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String adInfoId = AdvertisingIdUtil.fetchAdId(JPApplication.sContext);
                                    JPLogUtil.d("getADID : adInfoId = " + adInfoId);

                                    if (!TextUtils.isEmpty(adInfoId)) {
                                        SharedPreferences pref = JPApplication.sContext.getSharedPreferences("device_id.xml",
                                                Context.MODE_PRIVATE);

                                        adId = adInfoId;

                                        // Persisted so later processes read the id from
                                        // preferences instead of fetching it again.
                                        pref.edit().putString("adinfo_id", adInfoId).commit();

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }

        return adId;
    }

    /**
     * Restores the stored UUID string if present; otherwise it derives one from ANDROID_ID and
     * stores it, so later calls and later runs return the same value.
     */
    public static String getDeviceId() {
        if (deviceUuid == null) {
            synchronized (DeviceInfo.class) {
                if (deviceUuid == null) {
                    SharedPreferences preferences = JPApplication.sContext.getSharedPreferences("device_id.xml",
                            Context.MODE_PRIVATE);
                    String id = preferences.getString("device_id", null);
                    if (id != null) {
                        try {
                            deviceUuid = UUID.fromString(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            @SuppressLint("HardwareIds") final String androidId = Settings.Secure.getString(JPApplication.sContext.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);

                            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always
                            // yields the same UUID; for that one fixed ANDROID_ID value a random
                            // UUID is used instead, which only the stored copy keeps stable.
                            if (!"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                deviceUuid = UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        preferences.edit().putString("device_id", deviceUuid.toString()).commit();
                    }
                }

            }
        }
        return deviceUuid.toString();
    }

    /**
     * Returns the SIM operator name from TelephonyManager, which can be empty when no SIM is
     * present.
     */
    public static String getCarrierName() {
        return ((TelephonyManager) JPApplication.sContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }
}
