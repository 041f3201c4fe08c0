/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (this project's own small replacement,
 * not the real library): there is no config server here. It serves only the values a test sets with
 * testServe; a fetch activates them, and a key without an activated value reads false.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    /** What the config server would serve. */
    private static final Map<String, Boolean> served = new HashMap<>();
    private final Map<String, Boolean> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** For tests only: the config server serves value under key from now on. */
    public static void testServe(String key, boolean value) {
        served.put(key, value);
    }

    /**
     * Settings are ignored here; Firebase applies the fetch timeout and minimum fetch interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Activates the served values; true when that changed the activated ones. */
    public Task<Boolean> fetchAndActivate() {
        // Served {a=true}, nothing active: first call true, next false.
        boolean changed = !active.equals(served);
        active.clear();
        active.putAll(served);
        return Tasks.forResult(changed);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(active.get(key));
    }
}
