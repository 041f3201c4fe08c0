/*
 * Sends custom analytics events to Firebase Analytics by copying a string map into a Bundle. A
 * single shared instance is created eagerly and reached through the nested holder class.
 */
package com.melretec.vjpsdk.agent.analytics;

import android.os.Bundle;

import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public final class FirebaseAnalyticsHelper {

    public FirebaseAnalytics firebaseAnalytics;

    public static final class InstanceHolder {
        private static FirebaseAnalyticsHelper instance = new FirebaseAnalyticsHelper();

        public static FirebaseAnalyticsHelper getInstance() {
            return instance;
        }
    }

    /**
     * Returns without logging anything when params is null, while an empty map still logs the
     * event with an empty bundle. The firebaseAnalytics field must be assigned before this is
     * called.
     */
    public final void logCustomEvent(String eventName, HashMap<String, String> params) {

        if (params == null) {
            return;
        }

        JPLogUtil.i("FyFirebaseAnalytics customEvent has param");

        final Bundle bundle = new Bundle();
        for (String key : params.keySet()) {
            String value = params.get(key);
            bundle.putString(key, value);
        }

        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
