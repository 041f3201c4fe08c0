/**
 * Stand-in for LINE Trident's AuthManager (this project's own small replacement, not the real
 * library): holds one session in memory. signIn opens a session with a user key kept for this
 * install, a fresh access token and a web cookie, unless a test called testFailNextSignIn();
 * signOut closes it. Listeners are answered at once.
 */
package com.linecorp.trident.android.binding;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.UUID;

public final class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();
    private static boolean failNext;

    private String userKey;
    private String accessToken;
    private String cookie;

    private AuthManager() {}

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the next signIn fails. */
    public static void testFailNextSignIn() {
        failNext = true;
    }

    public synchronized void signIn(AuthProvider provider, CallBackListener2<Boolean, Error> listener) {
        if (failNext) {
            failNext = false;
            listener.onCallback(false, new Error(1, "sign-in failed"));
            return;
        }
        SharedPreferences prefs = Utils.getApp().getSharedPreferences("trident_standin", Context.MODE_PRIVATE);
        userKey = prefs.getString("user_key", null);
        if (userKey == null) {
            userKey = UUID.randomUUID().toString();
            prefs.edit().putString("user_key", userKey).apply();
        }
        accessToken = UUID.randomUUID().toString();
        cookie = UUID.randomUUID().toString();
        listener.onCallback(true, null);
    }

    public synchronized void signOut() {
        userKey = null;
        accessToken = null;
        cookie = null;
    }

    public synchronized void verifyToken(CallBackListener2<Boolean, Error> listener) {
        listener.onCallback(accessToken != null, null);
    }

    /** A signed-in session gets a fresh access token. */
    public synchronized void refresh(CallBackListener2<Boolean, Error> listener) {
        if (accessToken != null) {
            accessToken = UUID.randomUUID().toString();
        }
        listener.onCallback(accessToken != null, null);
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized String getUserKey() {
        return userKey;
    }

    public synchronized void getCookieStringForWeb(CallBackListener3<Boolean, String, Error> listener) {
        listener.onCallback(cookie != null, cookie, null);
    }
}
