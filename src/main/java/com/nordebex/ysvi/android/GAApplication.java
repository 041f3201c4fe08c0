/*
 * Starts the AppsFlyer SDK when the application is created. It registers a listener that logs
 * attribution callbacks. The first successful conversion payload in a process is turned into a
 * readable summary and kept in a static string.
 */
package com.nordebex.ysvi.android;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.melretec.vjpsdk.agent.ui.JPApplication;
import com.belsavio.utils.Common;

import java.util.Map;

public class GAApplication extends JPApplication {
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Counts how many conversion payloads have been stored; setInstallData only acts while it is
     * 0, so one summary is kept per process.
     */
    public static int sessionCount = 0;
    public static String InstallConversionData = "";

    @Override
    public void onCreate() {
        super.onCreate();
        AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {
                for (String attrName : conversionDataMap.keySet()) {
                    Log.d(Common.TAG, "AppsFlyer attribute: " + attrName + " = " + conversionDataMap.get(attrName));
                }
                // Only the conversion-success callback stores data; the app-open attribution
                // callback just logs its map.
                setInstallData(conversionDataMap);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(Common.TAG, "AppsFlyer error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionDataMap) {
                for (String attrName : conversionDataMap.keySet()) {
                    Log.d(Common.TAG, "AppsFlyer attribute: " + attrName + " = " + conversionDataMap.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(Common.TAG, "AppsFlyer error onAttributionFailure : " + errorMessage);
            }
        };
        // init must come before start so the listener and key are registered before the SDK begins
        // tracking.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, listener, getApplicationContext());
        AppsFlyerLib.getInstance().start(this);
        AppsFlyerLib.getInstance().setDebugLog(true);
    }

    public static void setInstallData(Map<String, Object> installConversionData) {
        if (sessionCount == 0) {
            String installInfo = "";
            // A key missing from the map is concatenated as the text "null" instead of being
            // skipped.
            String installType = "Install Type: " + installConversionData.get("af_status") + "\n";
            String source = "Media Source: " + installConversionData.get("media_source") + "\n";
            String installTime = "Install Time(GMT): " + installConversionData.get("install_time") + "\n";
            String clickTime = "Click Time(GMT): " + installConversionData.get("click_time") + "\n";
            String isFirstLaunch = "Is First Launch: " + installConversionData.get("is_first_launch") + "\n";

            installInfo = installInfo + installType + source + installTime + clickTime + isFirstLaunch;
            // Appended to the existing static string, which is empty on first use, so it holds a
            // single summary.
            InstallConversionData = InstallConversionData + installInfo;
            sessionCount++;
        }
    }
}
