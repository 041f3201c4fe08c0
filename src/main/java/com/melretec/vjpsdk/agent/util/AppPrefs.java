/*
 * Keeps app settings in the default SharedPreferences of the context held by
 * JPApplication.sContext. Any string setting and the selected language index are stored there. The
 * current Locale lives only in a static field. A separate helper turns a Java-serialized object
 * into Base64 text.
 */
package com.melretec.vjpsdk.agent.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melretec.vjpsdk.agent.ui.JPApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Locale;

public final class AppPrefs {

    private static Locale locale=Locale.ENGLISH;

    /**
     * Serializes the value passed to writeObject with Java serialization, then Base64-encodes
     * those bytes with Base64Util and builds a String from the encoded bytes.
     */
    public static String serializeToString() throws IOException {
        byte[] bytes = null;
        ByteArrayOutputStream bo = null;
        ObjectOutputStream os = null;
        try {
            bo = new ByteArrayOutputStream();
            os = new ObjectOutputStream(bo);
            os.writeObject(null);
            bytes = bo.toByteArray();
        } catch (Exception ex) {
            // A failure here is only printed, so bytes may still be null when it reaches
            // Base64Util.encode below.
            ex.printStackTrace();
        } finally {
            if (bo != null) {
                bo.close();
            }
            if (os != null) {
                os.close();
            }
        }

        byte[] encodeBase64 = Base64Util.encode(bytes);
        return new String(encodeBase64);
    }

    /**
     * The index is written under "language_select", the same key getLanguageIndex reads, so the
     * two keys must stay in step.
     */
    public static void saveLanguageIndex(int position) {
        SharedPreferences mySharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(JPApplication.sContext);

        // 行为编辑喜好设置,如同Editor 创建一个SharedPreferenced.
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        // 存储键值对.
        editor.putInt("language_select", position);

        // 提交内容.
        editor.commit();
    }

    public static int getLanguageIndex() {
        SharedPreferences sharedata = PreferenceManager
                .getDefaultSharedPreferences(JPApplication.sContext);
        // Returns 0 when no index has been saved yet, so position 0 is the default language.
        int index = sharedata.getInt("language_select", 0);
        return index;
    }


    /**
     * The locale is kept only in memory: it starts as English in every new process and is not read
     * from or written to preferences.
     */
    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale locale) {
        AppPrefs.locale = locale;
    }

    public static void saveSetting(String key, String value) {
        SharedPreferences mySharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(JPApplication.sContext);

        // 行为编辑喜好设置,如同Editor 创建一个SharedPreferenced.
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        // 存储键值对.
        editor.putString(key, value);

        // 提交内容.
        editor.commit();
    }

    public static String loadSetting(String key) {
        SharedPreferences sharedata = PreferenceManager
                .getDefaultSharedPreferences(JPApplication.sContext);
        // A missing key and a saved empty string both come back as "", so callers cannot tell them
        // apart.
        String value = sharedata.getString(key, "");
        return value;
    }
}
