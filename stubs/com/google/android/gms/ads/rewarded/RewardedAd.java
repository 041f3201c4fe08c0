/**
 * Stand-in for Google Mobile Ads' RewardedAd (this project's own small replacement, not the real
 * library): there is no ad server, so a load answers no fill unless a test gave the unit an ad.
 * A loaded ad plays at once when shown and earns its reward; it shows only once. All answers are
 * posted to the main looper.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.ArrayList;
import java.util.List;

public final class RewardedAd {
    private static final String DOMAIN = "com.google.android.gms.ads";
    /** One entry per ad a test gave; a load takes one. */
    private static final List<String> filledUnits = new ArrayList<>();

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** For tests only: the next load of this ad unit gets an ad instead of no fill. */
    public static void testFill(String adUnitId) {
        filledUnits.add(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // remove takes one matching entry, so calling testFill twice for a unit fills its next two
        // loads, and the third gets no fill.
        boolean filled = filledUnits.remove(adUnitId);
        post(() -> {
            if (filled) {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Ignored in this stub; Google Mobile Ads passes the options' user id and custom data on to
     * its server-side verification callback.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        boolean again = shown;
        shown = true;
        post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (again) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", DOMAIN));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            listener.onUserEarnedReward(new RewardItem());
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
