/**
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (this project's own small replacement, not the
 * real library): logs events (tag "AppsFlyer"), keeps an AppsFlyer id for this install, and on
 * start() posts this install's organic conversion data to the listener on the main looper.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    private AppsFlyerLib() {}

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The dev key is ignored here, while the real SDK uses it to identify the app.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        SharedPreferences prefs = prefs(context);
        boolean firstLaunch = !prefs.getBoolean("started", false);
        prefs.edit().putBoolean("started", true).apply();
        AppsFlyerConversionListener target = listener;
        Handler main = new Handler(Looper.getMainLooper());
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            main.post(() -> target.onConversionDataFail(e.toString()));
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("media_source", "organic");
        data.put("install_time", format.format(installed));
        data.put("click_time", "");
        data.put("is_first_launch", firstLaunch);
        main.post(() -> target.onConversionDataSuccess(data));
    }

    /**
     * Ignored here; the real SDK turns its own debug logging on or off.
     */
    public void setDebugLog(boolean debug) {}

    public void setCustomerUserId(String userId) {
        AppsFlyerProperties.getInstance().set("AppUserId", userId);
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        // Only written to logcat here; the real SDK sends the event to AppsFlyer's servers.
        Log.i("AppsFlyer", name + " " + values);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer_standin", Context.MODE_PRIVATE);
    }
}
