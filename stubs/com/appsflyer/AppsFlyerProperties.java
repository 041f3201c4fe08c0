/** Stand-in for the AppsFlyer SDK's AppsFlyerProperties (this project's own small replacement, not the real library): named values kept in memory. */
package com.appsflyer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();
    private final Map<String, String> values = Collections.synchronizedMap(new HashMap<>());

    private AppsFlyerProperties() {}

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return values.get(key);
    }

    void set(String key, String value) {
        values.put(key, value);
    }
}
