/*
 * Resolves the SDK's display locale from the language index in AppPrefs and pushes it into the
 * app's resources. Index 0 uses whatever syncSystemLocale last stored, so syncSystemLocale should
 * run before applyLocale. On Android N and later, applyLocale replaces the default LocaleList,
 * after which syncSystemLocale would record the applied locale rather than the system one.
 */
package com.melretec.vjpsdk.agent.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.melretec.vjpsdk.agent.ui.JPApplication;

import java.util.Locale;

public final class LocaleUtil {

    public static String getLanguageCode() {
        Locale current = getLocale();

        // Gives "zh" for both index 1 and index 2, and "ja" for any index other than 0, 1 or 2.
        return current.getLanguage().toLowerCase();
    }

    public static Locale getLocale() {
        Locale current;
        switch (AppPrefs.getLanguageIndex()) {
            case 0:
                current = AppPrefs.getLocale();
                break;
            case 1:
                current = Locale.CHINA;
                break;
            case 2:
                current = Locale.TAIWAN;
                break;
            default:
                current = Locale.JAPANESE;
                break;
        }
        return current;
    }

    public static void applyLocale() {
        Resources rs = JPApplication.sContext.getResources();
        DisplayMetrics dm = rs.getDisplayMetrics();
        Configuration config = rs.getConfiguration();
        Locale current = getLocale();
        config.locale = current;
        // Android N and later also set the default LocaleList and Locale; every version then
        // updates the shared Resources configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(current);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            JPApplication.sContext.createConfigurationContext(config);
            Locale.setDefault(current);
        }
        rs.updateConfiguration(config, dm);
    }

    public static void syncSystemLocale() {
        Locale current;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = LocaleList.getDefault().get(0);
        } else {

            current = Locale.getDefault();
        }

        JPLogUtil.d("JPSDK-LocalManageUtil",current.getLanguage());
        AppPrefs.setLocale(current);
    }


}
