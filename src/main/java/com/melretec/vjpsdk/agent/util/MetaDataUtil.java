/*
 * Looks up manifest meta-data and the package version through the PackageManager, and opens
 * feedback replies in a browser. Each lookup reads the meta-data Bundle afresh. A missing package
 * or an absent meta-data section yields an empty Bundle, so the getters never see null and simply
 * fall back to their defaults.
 */
package com.melretec.vjpsdk.agent.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.ui.JPApplication;

import org.json.JSONObject;

/**
 * Reads the application's manifest meta-data and version.
 */
public final class MetaDataUtil {

    private static Bundle metaData(Context context) {
        try {
            Bundle bundle = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An application with no meta-data tags has a null metaData field, replaced here by an
            // empty Bundle.
            return bundle != null ? bundle : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /**
     * 0 when the key is missing or not a number.
     */
    public static int getIntMeta(Context context, String key) {
        return metaData(context).getInt(key);
    }

    /**
     * null when the key is missing.
     */
    public static String getStringMeta(Context context, String key) {
        return metaData(context).getString(key);
    }

    /**
     * The value as text whatever its type ("" when missing); aapt stores a numeric value as a number.
     */
    public static String getMetaData(Context context, String key) {
        Object value = metaData(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getGidVersion() {
        try {
            // Uses JPApplication.sContext rather than a passed context, so it depends on that
            // field having been set.
            return JPApplication.sContext.getPackageManager()
                    .getPackageInfo(JPApplication.sContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the reply page ("url" of the feedback data) in the browser.
     */
    public static void showFeedbackResponse(JSONObject data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url")));
        // Starts from the SDK's current activity, so the browser opens on top of the game.
        FoyoJPSDK.getInstance().getActivity().startActivity(intent);
    }
}
