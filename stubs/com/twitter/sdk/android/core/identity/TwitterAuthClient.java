/**
 * Stand-in for Twitter Kit's TwitterAuthClient (this project's own small replacement, not the real
 * library): every authorization succeeds, posted to the main looper, with a user id kept for this
 * install and a fresh token and secret, unless a test called testFailNextAuthorize().
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {
    private static boolean failNext;

    /** For tests only: the next authorization fails. */
    public static void testFailNextAuthorize() {
        failNext = true;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        boolean fail = failNext;
        failNext = false;
        SharedPreferences prefs = activity.getSharedPreferences("twitter_standin", Context.MODE_PRIVATE);
        long userId = prefs.getLong("user_id", 0);
        if (userId == 0) {
            userId = 1 + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1_000_000_000_000_000L);
            prefs.edit().putLong("user_id", userId).apply();
        }
        TwitterSession session = new TwitterSession(userId,
                new TwitterAuthToken(UUID.randomUUID().toString(), UUID.randomUUID().toString()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                callback.failure(new TwitterException("authorization failed"));
            } else {
                callback.success(new Result<>(session));
            }
        });
    }

    /**
     * Does nothing here, while Twitter Kit's client needs this call from the activity to finish a
     * login; authorize already posts its own outcome, so a call changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
