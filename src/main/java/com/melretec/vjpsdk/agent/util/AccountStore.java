/*
 * Keeps the current user and role in static fields and persists string values in the app's default
 * SharedPreferences through JPApplication.sContext. putStringPref and getStringPref are the only
 * storage path. The save methods store an AppPrefs serialization under a login-specific key or
 * copy a SdkConfig value, and the get methods read those keys back. The static user and role
 * fields are not persisted, so they last only as long as the process.
 */
package com.melretec.vjpsdk.agent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.melretec.vjpsdk.agent.model.FyjpRoleInfo;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.ui.JPApplication;

import java.io.IOException;

public final class AccountStore {

    private static UserInfo userInfo;
    private static FyjpRoleInfo roleInfo;

    /**
     * Computed once at class load from the external storage root; for example, a root of
     * /storage/emulated/0 gives /storage/emulated/0/foyo/acinfo/acinfo.
     */
    public final static String storageRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public final static String acInfoDirPath = storageRootPath + "foyo/acinfo/";
    public final static String acInfoFilePath = storageRootPath + "foyo/acinfo/acinfo";

    /**
     * commit writes synchronously; if anything throws, a second attempt removes the key so no
     * earlier value stays behind, and a failure of that attempt is only logged.
     */
    private static void putStringPref(final Context context, final String key, final String value) {
        try {
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString(key, value);
            editor.commit();

        } catch (Exception e) {
            JPLogUtil.e("JPSDK-AccountUtils",e);
            try {
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.remove(key);
                editor.commit();
            } catch (Exception e2) {

                JPLogUtil.e("JPSDK-AccountUtils", e2);
            }
        }
    }

    /**
     * Returns "" for a null context, null prefs or an absent key, so callers can't tell an absent
     * key from a stored empty string.
     */
    private static String getStringPref(final Context context, final String key) {
        if (context == null) {
            return "";
        }
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        if (sp == null) {
            return "";
        }
        return sp.getString(key, "");
    }

    public static FyjpRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setRoleInfo(final FyjpRoleInfo roleInfo) {
        AccountStore.roleInfo = roleInfo;
    }

    public static void setUserInfo(final UserInfo userInfo) {
        AccountStore.userInfo = userInfo;
    }

    /**
     * If serialization throws, an empty string is stored, replacing any earlier guest snapshot.
     */
    public static void saveGuestLoginInfo(){
        String userString = "";
        try {
            userString = AppPrefs.serializeToString();
        } catch (IOException e) {
            JPLogUtil.e("JPSDK-AccountUtils", e);
        }
        AccountStore.putStringPref(JPApplication.sContext, "KEY_GUESTLOGIN_USERINFO", userString);
    }

    /**
     * Works like saveGuestLoginInfo but under its own key, so the two login snapshots are kept
     * apart.
     */
    public static void saveLineLoginInfo() {
        String userString = "";
        try {
            userString = AppPrefs.serializeToString();
        } catch (IOException e) {
            JPLogUtil.e("JPSDK-AccountUtils",e);

        }
        AccountStore.putStringPref(JPApplication.sContext, "KEY_LINELOGIN_USERINFO", userString);
    }

    /**
     * Copies whatever SdkConfig holds at call time; an unset value stores "".
     */
    public static void saveGooglePayKey(){
        AccountStore.putStringPref(JPApplication.sContext, "KEY_GOOGLE_PAY_BASE64", SdkConfig.googlePayKeyValue);
    }

    public static String getGooglePayKey(){
        return AccountStore.getStringPref(JPApplication.sContext, "KEY_GOOGLE_PAY_BASE64");
    }

    public static void saveGoogleClientLogin(){
        AccountStore.putStringPref(JPApplication.sContext, "KEY_GOOGLE_CLIENT_LOGIN", SdkConfig.googleClientLoginValue);
    }

    public static String getGoogleClientLogin(){
        return AccountStore.getStringPref(JPApplication.sContext, "KEY_GOOGLE_CLIENT_LOGIN");
    }
}
